package rose.swiftkeypad.com.notification.notification;

import android.content.Context;
import android.content.Intent;

import rose.swiftkeypad.com.notification.receiver.ScreenOnOffService;
import rose.swiftkeypad.com.notification.utils.NotificationUtils;

/**
 * Static front over NotificationUtils preferences. The keys here (valid_notification, group_id,
 * packagename) must match the ones AppOnOffNotifyReceiver reads.
 */
public class NotificationLib {

    static Context context;

    /* this method is use to set the notification parameter
    context->current context of activity
    interval-> time interval
    id->group id passed by you*/
    public static void setNotification(Context context, long interval, String id) {
        NotificationUtils.saveToUserDefaults(context, "group_id", id);
        NotificationUtils.savelongToUserDefaults(context, "notification_time_interval", interval);
        context.startService(new Intent(context, ScreenOnOffService.class));
    }

    /*To stop your notification call this method*/
    public static void stopNotification(Context context) {
        NotificationUtils.saveIntegerToUserDefaults(context, "valid_notification", 0);
    }

    /*To start your notification call this method*/
    public static void startNotification(Context context) {
        NotificationUtils.saveIntegerToUserDefaults(context, "valid_notification", 1);
    }

    /*To check if your notification is on or off*/
    public static boolean isNotificationon(Context context) {
        // Only the exact stored value 1 counts as on; any other value is off.
        return NotificationUtils.getIntegerFromUserDefaults(context, "valid_notification") == 1 ? true : false;
    }

    /*To store current app Packagename*/
    public static void setappPackagename(Context context, String packagename) {
        NotificationUtils.saveToUserDefaults(context, "packagename", packagename);
    }

    /*To get current app Packagename*/
    public static String getpackagename(Context context) {
        return NotificationUtils.getFromUserDefaults(context, "packagename");
    }

    /*To set interval for notification*/
    public static void setNotificationInterval(Context context, long time) {
        NotificationUtils.savelongToUserDefaults(context, "notification_time_interval", time);
    }
    /*To get interval for notification*/
    public static long getNotificationInterval(Context context) {
        return NotificationUtils.getlongFromUserDefaults(context, "notification_time_interval");
    }

    /*To set group id*/
    public static void setId(Context context, String groupid) {
        // Same key that setNotification writes, so either call replaces the group id sent with
        // list requests.
        NotificationUtils.saveToUserDefaults(context, "group_id", groupid);
    }
    /*To get group id*/
    public static String getId(Context context) {
        return NotificationUtils.getFromUserDefaults(context, "group_id");
    }

}
