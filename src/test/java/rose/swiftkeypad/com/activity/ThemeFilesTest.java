package rose.swiftkeypad.com.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

import note.swiftkeypad.com.Preference;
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

/** Job 4: each theme's zip is saved and unpacked into a folder of its name, and no further. */
@RunWith(RobolectricTestRunner.class)
public class ThemeFilesTest {

    static final String[][] THEMES = {{"theme.rosegold", "Rose Gold", "rosegold"}, {"theme.ocean", "Ocean", "ocean"},
            {"theme.forest", "Forest", "forest"}, {"theme.nightsky", "Night Sky", "nightsky"}, {"theme.candy", "Candy", "candy"},
            {"theme.sunset", "Sunset", "sunset"}, {"theme.marble", "Marble", "marble"}, {"theme.neon", "Neon", "neon"}};

    @Test
    public void everyThemeIsSavedAndUnpackedInsideItsFolder() throws Exception {
        ThemeServer.start();
        clearStorage();
        Context context = RuntimeEnvironment.getApplication();
        final File app = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        assertTrue(app.mkdirs());

        launch();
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
    public void aCategoryNotYetServedSkipsItsPassAndTheNextPassesRun() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MainActivity activity = launch();
        // only the first category has come; the other five are still on their way
        Preference.saveThemeData(context, "themedata", "[]");
        // each pass runs at once, so a fault in it is thrown here
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        activity.new DownloadZipfile().execute();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(6, activity.zipCounter);
    }
}
