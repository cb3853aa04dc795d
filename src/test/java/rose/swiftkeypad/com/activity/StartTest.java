/*
 * Robolectric tests of how MainActivity starts, depending on storage permission. startAndPressOk
 * builds the activity, checks the explanation dialog and clicks OK. Two tests then hand a denied
 * or granted result to onRequestPermissionsResult themselves. The third grants the permission
 * before the build, so no dialog appears. A null moreButton[0] marks home as not set up, and
 * assertHome checks that it is.
 */
package rose.swiftkeypad.com.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher asks for storage first, and sets up home once it has it. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Returns the activity once the dialog's OK has been clicked. No permission result is
     * delivered here, so each caller chooses one.
     */
    private MainActivity startAndPressOk() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("You need to grant access to write storage",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // While the dialog is up, the first more button is still null, so home setup has not run
        // yet.
        assertNull(activity.moreButton[0]);
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper, such as dismissing the dialog, before
        // the caller reads the recorded permission request.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Home counts as set up only when all six rows have an adapter and each of the six more
     * buttons, indexes 0 to 5, has a click listener.
     */
    private static void assertHome(MainActivity activity) {
        assertNotNull(activity.recyclerView.getAdapter());
        assertNotNull(activity.recyclerView1.getAdapter());
        assertNotNull(activity.recyclerView2.getAdapter());
        assertNotNull(activity.recyclerView3.getAdapter());
        assertNotNull(activity.recyclerView4.getAdapter());
        assertNotNull(activity.recyclerView5.getAdapter());
        for (int i = 0; i < 6; i++) {
            assertTrue(activity.moreButton[i].hasOnClickListeners());
        }
    }

    @Test
    public void deniedRequestShowsToast() {
        MainActivity activity = startAndPressOk();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request is sent with code 124, and the results below are returned under the same
        // code.
        assertEquals(124, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);

        // One denied entry, matching the one permission that was requested.
        activity.onRequestPermissionsResult(124, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("Some Permission is Denied. Please give all Permissions.", ShadowToast.getTextOfLatestToast());
        // After a denial the more buttons stay unset, so home was not built.
        assertNull(activity.moreButton[0]);
    }

    @Test
    public void grantedRequestSetsUpHome() {
        MainActivity activity = startAndPressOk();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();

        activity.onRequestPermissionsResult(124, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        assertHome(activity);
    }

    @Test
    public void grantedPermissionOpensHomeWithoutAsking() {
        // With the permission granted before the build, the start-up check passes at once, so no
        // dialog is shown and home is set up directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNull(ShadowDialog.getLatestDialog());
        assertHome(activity);
        assertEquals("Keyboard Themes", activity.getSupportActionBar().getTitle().toString());
    }
}
