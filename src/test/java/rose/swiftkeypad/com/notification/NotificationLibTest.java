/*
 * Robolectric test that NotificationLib's on/off switch, id, interval and package name are stored.
 * Values are written through the application and read back through a ContextWrapper around it. It
 * also checks the fresh-install defaults: switched on, an empty id and an interval of zero.
 */
package rose.swiftkeypad.com.notification;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rose.swiftkeypad.com.notification.notification.NotificationLib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The notification switches and settings persist. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLibTest {

    @Test
    public void switchesAndSettingsPersist() {
        Application application = RuntimeEnvironment.getApplication();
        // Reads go through a wrapper around the application, as code holding a different Context
        // would see them.
        Context later = new ContextWrapper(application);
        // Fresh-install defaults: on, an empty id and a zero interval.
        assertTrue(NotificationLib.isNotificationon(later));
        assertEquals("", NotificationLib.getId(later));
        assertEquals(0L, NotificationLib.getNotificationInterval(later));

        // Switches off first, then changes every setting, so each read below shows a stored value
        // rather than a default.
        NotificationLib.stopNotification(application);
        NotificationLib.setNotificationInterval(application, 60000L);
        NotificationLib.setId(application, "7");
        NotificationLib.setappPackagename(application, "com.example.host");

        assertFalse(NotificationLib.isNotificationon(later));
        assertEquals(60000L, NotificationLib.getNotificationInterval(later));
        assertEquals("7", NotificationLib.getId(later));
        assertEquals("com.example.host", NotificationLib.getpackagename(later));

        // Starting again turns the switch back on.
        NotificationLib.startNotification(application);
        assertTrue(NotificationLib.isNotificationon(later));
    }
}
