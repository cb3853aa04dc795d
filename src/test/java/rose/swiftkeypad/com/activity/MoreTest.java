/*
 * Checks the More screens. Each of the six More buttons on home starts MoreActivity. Opened from
 * that intent, the screen shows the category title and a two-column grid of the whole cached
 * category. A title extra in lower case still gives a capitalised title, with an empty grid when
 * nothing is cached.
 */
package rose.swiftkeypad.com.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import note.swiftkeypad.com.Preference;
import note.swiftkeypad.com.activity.MoreActivity;
import rose.swiftkeypad.com.R;
import stubs.ThemeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rose.swiftkeypad.com.AppHarness.launch;
import static rose.swiftkeypad.com.AppHarness.texts;
import static rose.swiftkeypad.com.AppHarness.waitFor;

/** Each More button opens the whole cached category in a grid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class MoreTest {

    /**
     * Expected toolbar titles, in the order of the home screen's More buttons.
     */
    static final String[] TITLES = {"Top Hot", "New Free", "Popular", "Top Mix", "Featured Theme", "Top 10"};

    static MoreActivity open(Intent intent) {
        return Robolectric.buildActivity(MoreActivity.class, intent).setup().get();
    }

    static RecyclerView grid(MoreActivity more) {
        return (RecyclerView) more.findViewById(R.id.morerecyclerview);
    }

    @Test
    public void eachMoreButtonOpensItsCategory() throws Exception {
        ThemeServer.start();
        final MainActivity activity = launch();
        // Waits until the first category and the last have both been cached before pressing any
        // button.
        waitFor(() -> !Preference.getThemeData(activity, "themedata5").isEmpty()
                && !Preference.getThemeData(activity, "themedata1").isEmpty());

        for (int i = 0; i < 6; i++) {
            activity.moreButton[i].performClick();
            // Under Robolectric the click only records the intent, so the test opens MoreActivity
            // from it itself.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(MoreActivity.class.getName(), intent.getComponent().getClassName());

            MoreActivity more = open(intent);
            assertEquals(TITLES[i], more.getSupportActionBar().getTitle().toString());
            RecyclerView grid = grid(more);
            // Waits until every adapter item is laid out, which the tall screen configuration
            // allows.
            waitFor(() -> grid.getChildCount() == grid.getAdapter().getItemCount());
            assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
            // The grid shows the whole served list, for example all six names of the first
            // category, unlike the home row's five.
            assertEquals(HomeRowsTest.SERVED.get(i), texts(grid, R.id.more_text));
        }
    }

    @Test
    public void backArrowClosesMore() {
        // The lowercase extra "popular" yields the title "Popular". Nothing was cached in this
        // test, so the grid is empty.
        MoreActivity more = open(new Intent().putExtra("name", "popular"));
        assertEquals("Popular", more.getSupportActionBar().getTitle().toString());
        assertEquals(0, grid(more).getAdapter().getItemCount());

        Toolbar toolbar = (Toolbar) more.findViewById(R.id.toolbar);
        // The back arrow is the toolbar's ImageButton child; clicking it must finish the activity.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(more.isFinishing());
    }
}
