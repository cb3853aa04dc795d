/*
 * Checks the ad timing on the home screen. Right after create, the ad bar is hidden and there is
 * no interstitial. Running the looper shows the bar, and two seconds of looper clock bring a
 * loaded interstitial.
 */
package rose.swiftkeypad.com.activity;

import android.Manifest;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The banner bar shows once the banner has loaded; the full-screen ad comes 2 s after home opens. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void bannerBarShowsWhenLoadedAndInterstitialAfterTwoSeconds() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only create() runs, and the looper does not, so the state before any posted message can
        // be checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(View.GONE, activity.adBar.getVisibility());
        assertNull(activity.interstitialAds);

        // Idling delivers the banner-loaded message that makes the bar visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.adBar.getVisibility());

        // Advancing the clock by 2000 ms runs the delayed interstitial work.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(activity.interstitialAds.isLoaded());
    }
}
