/*
 * Checks both paths of the Activate button. If an activity answering ACTION_MAIN exists for the
 * keyboard package, the click starts it with this app's package as an extra. Otherwise it opens a
 * market link for that package.
 */
package rose.swiftkeypad.com.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static rose.swiftkeypad.com.AppHarness.launch;

/** Activate opens the keyboard app, or its store page when it is not installed. */
@RunWith(RobolectricTestRunner.class)
public class ActivateTest {

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void opensTheKeyboardAppWithThisPackage() {
        // Registers a keyboard activity that answers ACTION_MAIN, so the launch intent can
        // resolve.
        ComponentName keyboard = new ComponentName("swiftkeypad.com", "swiftkeypad.com.activity.MainActivity");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(keyboard);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(keyboard, new IntentFilter(Intent.ACTION_MAIN));
        // With activity checking on, starting an intent that no registered activity resolves
        // throws an exception instead of being recorded, so only a resolvable launch passes.
        shadowOf(application).checkActivities(true);
        MainActivity activity = launch();

        activity.activate.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(keyboard, started.getComponent());
        // The started intent carries this app's package name under "packagename".
        assertEquals(application.getPackageName(), started.getStringExtra("packagename"));
    }

    @Test
    public void opensTheStorePageWhenTheKeyboardAppIsMissing() {
        // Only a store activity that handles "market" VIEW intents is registered, so the keyboard
        // launch cannot resolve and the app must fall back.
        ComponentName store = new ComponentName("com.android.vending", "com.android.vending.Store");
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(store, market);
        shadowOf(application).checkActivities(true);
        MainActivity activity = launch();

        activity.activate.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The fallback link targets the keyboard package, swiftkeypad.com.
        assertEquals("market://details?id=swiftkeypad.com", started.getDataString());
    }
}
