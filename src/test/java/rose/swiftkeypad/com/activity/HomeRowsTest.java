/*
 * Checks the six home rows. Online, each row shows its category as served and the full list is
 * cached under its key. Offline, rows fill from that cache. A category with no cache stays empty
 * until a later online visit in the same process.
 */
package rose.swiftkeypad.com.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import note.swiftkeypad.com.Preference;
import note.swiftkeypad.com.json.getapplist.Info;
import rose.swiftkeypad.com.R;
import stubs.ThemeServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static rose.swiftkeypad.com.AppHarness.launch;
import static rose.swiftkeypad.com.AppHarness.texts;
import static rose.swiftkeypad.com.AppHarness.waitFor;

/** The six home rows, online from the theme server and offline from the cache. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1000dp")
public class HomeRowsTest {

    /**
     * Preference keys, one per row, in the same order as the rows and as SERVED.
     */
    static final String[] KEYS = {"themedata", "themedata1", "themedata2", "themedata3", "themedata4", "themedata5"};

    /**
     * Names the theme server returns for each category, in order. A row shows at most the first
     * five.
     */
    static final List<List<String>> SERVED = Arrays.asList(
            Arrays.asList("Rose Gold", "Ocean", "Forest", "Night Sky", "Candy", "Sunset"),
            Arrays.asList("Rose Gold", "Night Sky", "Marble"),
            Arrays.asList("Ocean", "Candy", "Marble"),
            Arrays.asList("Forest", "Sunset", "Neon"),
            Arrays.asList("Rose Gold", "Candy", "Neon"),
            Arrays.asList("Ocean", "Night Sky", "Sunset", "Neon"));

    /**
     * Uses the same application context that the app's Preference calls use, so cache reads and
     * writes meet.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The server is started before every test, including the offline ones that start without a
     * network.
     */
    @Before
    public void startServer() throws Exception {
        ThemeServer.start();
    }

    /**
     * Rows are returned in KEYS order, so index i pairs a row with its key and its served list.
     */
    static RecyclerView[] rows(MainActivity activity) {
        return new RecyclerView[]{activity.recyclerView, activity.recyclerView1, activity.recyclerView2,
                activity.recyclerView3, activity.recyclerView4, activity.recyclerView5};
    }

    /**
     * Decodes the cached JSON array for a key and returns its theme names in stored order.
     */
    private List<String> cachedNames(String key) {
        List<String> names = new ArrayList<>();
        Info[] infos = new Gson().fromJson(Preference.getThemeData(context, key), Info[].class);
        for (Info info : infos) {
            names.add(info.getTheme_name());
        }
        return names;
    }

    @Test
    public void onlineRowsShowEachCategoryAndCacheIt() {
        final MainActivity activity = launch();
        // Waits until every row has at least one laid-out item, so all six replies have been
        // handled.
        waitFor(() -> {
            for (RecyclerView row : rows(activity)) {
                if (row.getChildCount() == 0) return false;
            }
            return true;
        });
        RecyclerView[] rows = rows(activity);
        for (int i = 0; i < 6; i++) {
            List<String> served = SERVED.get(i);
            // Row 0 was served six names and shows only the first five. Row 1 was served three and
            // shows all three.
            assertEquals(served.subList(0, Math.min(5, served.size())), texts(rows[i], R.id.themename));
            // The cache keeps the full served list, not only the shown part.
            assertEquals(served, cachedNames(KEYS[i]));
        }
    }

    @Test
    public void offlineRowsComeFromTheCacheAndAnUncachedCategoryFillsOnceOnline() {
        // Caches every category except index 2, giving each a distinct package name, so that row 2
        // can show whether it was filled online later.
        for (int i = 0; i < 6; i++) {
            if (i == 2) {
                continue;
            }
            List<Info> infos = new ArrayList<>();
            for (String name : SERVED.get(i)) {
                Info info = new Info();
                info.setTheme_name(name);
                info.setTheme_package_name("cached." + i);
                infos.add(info);
            }
            Preference.saveThemeData(context, KEYS[i], new Gson().toJson(infos));
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = manager.getActiveNetworkInfo();
        // A null active network makes the app treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(null);

        final MainActivity activity = launch();
        // The last row filling shows that loading from the cache has reached the end.
        waitFor(() -> activity.recyclerView5.getChildCount() > 0);

        RecyclerView[] rows = rows(activity);
        for (int i = 0; i < 6; i++) {
            // Row 2 had no cache, so it is expected to show nothing.
            List<String> cached = i == 2 ? Collections.<String>emptyList() : SERVED.get(i);
            assertEquals(cached.subList(0, Math.min(5, cached.size())), texts(rows[i], R.id.themename));
        }

        // home again with the network back, in the same process: the static lists are kept
        shadowOf(manager).setActiveNetworkInfo(online);
        // buildActivity is called directly instead of launch, so the static lists are not reset
        // between the two visits.
        final MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> again.recyclerView2.getChildCount() > 0);
        // Online again, row 2 now shows all three served names.
        assertEquals(SERVED.get(2), texts(again.recyclerView2, R.id.themename));
    }

    @Test
    public void offlineWithoutCacheLeavesRowsEmpty() {
        // Offline, and with no cached data from this test.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        MainActivity activity = launch();
        // A condition that is always true runs exactly one 100 ms slice of the main looper before
        // the check.
        waitFor(() -> true);

        for (RecyclerView row : rows(activity)) {
            // The adapter count is checked rather than the child count, so an empty row is proven
            // and not just unlaid.
            assertEquals(0, row.getAdapter().getItemCount());
        }
    }
}
