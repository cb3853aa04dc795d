/*
 * One Robolectric test of the Rose Gold detail page, run against the theme server with storage
 * cleared. It opens ThemeDetailActivity before anything is downloaded, then launches the main
 * screen. It waits until the download pass gives the already-open page its image. It then taps the
 * first theme of the first row and the first cell of the more grid, and checks with
 * assertOpensRoseGold that both start the same detail intent.
 */
package rose.swiftkeypad.com.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import note.swiftkeypad.com.activity.MoreActivity;
import rose.swiftkeypad.com.R;
import stubs.ThemeServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static rose.swiftkeypad.com.AppHarness.clearStorage;
import static rose.swiftkeypad.com.AppHarness.launch;
import static rose.swiftkeypad.com.AppHarness.waitFor;

/** A theme tapped in a row or in the grid opens its page, which shows its unpacked image. */
@RunWith(RobolectricTestRunner.class)
public class ThemeDetailTest {

    /**
     * The detail intent must name ThemeDetailActivity and carry Rose Gold's name, package name and
     * zip link as extras.
     */
    private static void assertOpensRoseGold(Intent intent) {
        assertEquals(ThemeDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Rose Gold", intent.getStringExtra("name"));
        assertEquals("theme.rosegold", intent.getStringExtra("packagename"));
        assertEquals("http://themes.example/keyboard_theme/uploads/themeimg/theme.rosegold.zip", intent.getStringExtra("image"));
    }

    @Test
    public void tappedThemeOpensItsPageRefreshedByTheDownloadPass() throws Exception {
        ThemeServer.start();
        clearStorage();
        Application application = RuntimeEnvironment.getApplication();
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class, new Intent()
                .putExtra("name", "Rose Gold").putExtra("packagename", "theme.rosegold")).setup().get();
        assertEquals("Rose Gold", detail.getSupportActionBar().getTitle().toString());
        final ImageView image = (ImageView) detail.findViewById(R.id.theme_preview);
        // Storage was just cleared, so the page has no image to show yet.
        assertNull(image.getDrawable());

        final MainActivity activity = launch();
        // The image appears only after launch starts the download pass, so the open page is
        // refreshed from outside its own start-up.
        waitFor(() -> image.getDrawable() != null);
        // The drawable now comes from the unpacked image, and the test expects its intrinsic width
        // to be 64.
        assertEquals(64, image.getDrawable().getIntrinsicWidth());

        activity.recyclerView.getChildAt(0).findViewById(R.id.theme).performClick();
        // The click's intent is read back from the application's record of started activities.
        assertOpensRoseGold(shadowOf(application).getNextStartedActivity());

        activity.moreButton[0].performClick();
        // Robolectric records the more button's intent without starting anything, so MoreActivity
        // is built from that intent by hand.
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final RecyclerView grid = (RecyclerView) more.findViewById(R.id.morerecyclerview);
        // The grid is filled after the themes load, so the test polls until it has a child before
        // tapping.
        waitFor(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).findViewById(R.id.more_layout).performClick();
        assertOpensRoseGold(shadowOf(application).getNextStartedActivity());
    }
}
