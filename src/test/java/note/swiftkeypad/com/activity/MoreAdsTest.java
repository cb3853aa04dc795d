/*
 * Checks that opening MoreActivity with the "Top Hot" extra loads an interstitial ad once the main
 * looper has run its queued work.
 */
package note.swiftkeypad.com.activity;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening More brings the full-screen ad. */
@RunWith(RobolectricTestRunner.class)
public class MoreAdsTest {

    @Test
    public void moreShowsTheInterstitial() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, new Intent().putExtra("name", "Top Hot")).setup().get();
        // Runs the posted main-thread work so the ad load can finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(more.interstitialAds.isLoaded());
    }
}
