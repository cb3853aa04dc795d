/*
 * Tests of theme downloading that check the files written under external storage, in a folder
 * named after the app's package name. One test runs a full launch and compares every saved zip and
 * unpacked file with the server's source files. It also checks that the Neon zip's entry cannot be
 * written outside its folder. Another runs one DownloadZipfile pass when only one category is
 * cached. A third drives ThemeCatDataDetailAdapter directly, with one good theme and one whose
 * download breaks partway.
 */
package rose.swiftkeypad.com.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;

import note.swiftkeypad.com.Preference;
import note.swiftkeypad.com.json.getapplist.Info;
import rose.swiftkeypad.com.adapter.ThemeCatDataDetailAdapter;
import stubs.ThemeServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rose.swiftkeypad.com.AppHarness.clearStorage;
import static rose.swiftkeypad.com.AppHarness.launch;
import static rose.swiftkeypad.com.AppHarness.waitFor;
import static rose.swiftkeypad.com.AppHarness.waitForDownloads;

/** Each theme's zip is saved and unpacked into a folder of its name, and no further. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFilesTest {

    /**
     * Each entry holds a package name, a display name and a source folder under stubs/themes. The
     * saved zip is named after the first, the unpacked folder after the second, and the expected
     * bytes come from the third.
     */
    static final String[][] THEMES = {{"theme.rosegold", "Rose Gold", "rosegold"}, {"theme.ocean", "Ocean", "ocean"},
            {"theme.forest", "Forest", "forest"}, {"theme.nightsky", "Night Sky", "nightsky"}, {"theme.candy", "Candy", "candy"},
            {"theme.sunset", "Sunset", "sunset"}, {"theme.marble", "Marble", "marble"}, {"theme.neon", "Neon", "neon"}};

    /** Rose Gold as the theme server lists it; its zip also holds images/preview.png. */
    static final String ROSE_GOLD = "{\"theme_name\":\"Rose Gold\",\"theme_package_name\":\"theme.rosegold\","
            + "\"theme_img_zip\":\"http://themes.example/keyboard_theme/uploads/themeimg/theme.rosegold.zip\"}";

    @Test
    public void everyThemeIsSavedAndUnpackedInsideItsFolder() throws Exception {
        ThemeServer.start();
        clearStorage();
        Context context = RuntimeEnvironment.getApplication();
        final File app = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        // mkdirs returns true only when it creates the folder, so this also proves clearStorage
        // removed it.
        assertTrue(app.mkdirs());

        launch();
        // Polls until keys.txt exists in every theme's folder; the byte comparisons wait until
        // waitForDownloads has also returned.
        waitFor(() -> {
            for (String[] theme : THEMES) {
                if (!new File(app, theme[1] + "/keys.txt").exists()) return false;
            }
            return true;
        });
        waitForDownloads();

        assertTrue(new File(app, ".nomedia").exists());
        for (String[] theme : THEMES) {
            assertTrue(new File(app, theme[0] + ".zip").exists());
            assertArrayEquals(theme[1], Files.readAllBytes(new File("stubs/themes/" + theme[2] + "/keys.txt").toPath()),
                    Files.readAllBytes(new File(app, theme[1] + "/keys.txt").toPath()));
            assertArrayEquals(theme[1], Files.readAllBytes(new File("stubs/themes/" + theme[2] + "/background.png").toPath()),
                    Files.readAllBytes(new File(app, theme[1] + "/background.png").toPath()));
        }
        // the Neon zip also holds an entry named ../escaped.txt
        assertFalse(new File(app, "escaped.txt").exists());
    }

    @Test
    public void aPassUnpacksAThemesFoldersAndACategoryNotYetServedIsSkipped() throws Exception {
        ThemeServer.start();
        clearStorage();
        Context context = RuntimeEnvironment.getApplication();
        File app = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        assertTrue(app.mkdirs());
        // The device has no active network before launch. The theme data the pass reads is then
        // put in place by hand below.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        // only the first category has come; the other five are still on their way
        Preference.saveThemeData(context, "themedata", "[" + ROSE_GOLD + "]");
        // each pass runs at once, so a fault in it is thrown here
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // With the executor overridden, the pass's background work runs on this thread, and idle
        // then runs what it posts back to the main looper.
        activity.new DownloadZipfile().execute();
        shadowOf(Looper.getMainLooper()).idle();

        // A count of 6 means the pass went through all six categories, the five with no data
        // included, without stopping.
        assertEquals(6, activity.zipCounter);
        // Rose Gold's preview.png has the same bytes as the served background.png. Finding it
        // under images/ shows that nested folders inside a zip are created.
        assertArrayEquals(Files.readAllBytes(new File("stubs/themes/rosegold/background.png").toPath()),
                Files.readAllBytes(new File(app, "Rose Gold/images/preview.png").toPath()));
    }

    @Test
    public void aShownThemeUnpacksItsFoldersAndABrokenDownloadLeavesNoZip() throws Exception {
        ThemeServer.start();
        clearStorage();
        File app = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getPackageName());
        assertTrue(app.mkdirs());
        // a server whose connection drops part way through the zip
        final ServerSocket dropping = new ServerSocket(0, 50, InetAddress.getByName("themes.example"));
        // Answers every connection the same way until close() makes accept throw, which ends the
        // thread.
        new Thread(() -> {
            while (true) {
                try (Socket socket = dropping.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    String line;
                    while ((line = request.readLine()) != null && !line.isEmpty()) {
                        // read up to the end of the request's headers
                    }
                    // Announces a chunk of 0x400, or 1024 bytes, but sends only two. The
                    // try-with-resources then closes the socket, so the client's body ends early.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\nPK".getBytes());
                } catch (IOException e) {
                    return;
                }
            }
        }).start();
        // Two themes: Rose Gold, served normally, and Broken, whose zip link points at the
        // dropping server's port.
        ArrayList<Info> themes = new Gson().fromJson("[" + ROSE_GOLD + ",{\"theme_name\":\"Broken\",\"theme_package_name\":\"theme.broken\","
                + "\"theme_img_zip\":\"http://themes.example:" + dropping.getLocalPort() + "/theme.broken.zip\"}]",
                new TypeToken<ArrayList<Info>>() {}.getType());

        // A plain Activity hosts the adapter, so MainActivity's own download pass never runs here.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView row = new RecyclerView(activity);
        row.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        row.setAdapter(new ThemeCatDataDetailAdapter(activity, themes));
        activity.setContentView(row);
        // Lays out the row, binding both items. The downloads checked below follow from showing
        // them.
        shadowOf(Looper.getMainLooper()).idle();
        waitForDownloads();
        // Closing the socket once the downloads are done stops the serving thread.
        dropping.close();

        assertArrayEquals(Files.readAllBytes(new File("stubs/themes/rosegold/background.png").toPath()),
                Files.readAllBytes(new File(app, "Rose Gold/images/preview.png").toPath()));
        // The partly received zip must not be left on disk.
        assertFalse(new File(app, "theme.broken.zip").exists());
    }
}
