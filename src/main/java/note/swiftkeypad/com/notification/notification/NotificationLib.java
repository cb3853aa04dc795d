/*
 * Static helpers that store and read notification settings through NotificationUtils under fixed
 * keys: group_id, notification_time_interval, valid_notification and packagename. setNotification
 * saves the group id and interval and then starts ScreenOnOffService. AppOnOffNotifyReceiver later
 * reads valid_notification, packagename and group_id back under the same keys, so a key renamed
 * here must also change there. startNotification and stopNotification switch the feature by
 * writing 1 or 0.
 */
package note.swiftkeypad.com.notification.notification;

import android.content.Context;
import android.content.Intent;

import rose.swiftkeypad.com.notification.receiver.ScreenOnOffService;
import rose.swiftkeypad.com.notification.utils.NotificationUtils;

public class NotificationLib {

    static Context context;

    /**
     * Both values are written before the service starts, so anything the service triggers can read
     * them; setId and setNotificationInterval write the same keys without starting the service.
     */
    public static void setNotification(Context context, long interval, String id) {

        NotificationUtils.saveToUserDefaults(context, "group_id", id);
        NotificationUtils.savelongToUserDefaults(context, "notification_time_interval", interval);
        context.startService(new Intent(context, ScreenOnOffService.class));


    }

    public static void stopNotification(Context context) {
        NotificationUtils.saveIntegerToUserDefaults(context, "valid_notification", 0);
    }

    public static void startNotification(Context context) {
        NotificationUtils.saveIntegerToUserDefaults(context, "valid_notification", 1);
    }

    /**
     * Only the exact stored value 1 counts as on; 0 or any other integer reads as off, matching
     * the == 1 test in AppOnOffNotifyReceiver.
     */
    public static boolean isNotificationon(Context context) {
        return NotificationUtils.getIntegerFromUserDefaults(context, "valid_notification") == 1;
    }

    /**
     * This package is the one whose icon AppOnOffNotifyReceiver looks up, not any of the promoted
     * apps.
     */
    public static void setappPackagename(Context context, String packagename) {
        NotificationUtils.saveToUserDefaults(context, "packagename", packagename);
    }

    public static String getpackagename(Context context) {
        return NotificationUtils.getFromUserDefaults(context, "packagename");
    }
    public static void setNotificationInterval(Context context, long time){
        NotificationUtils.savelongToUserDefaults(context,"notification_time_interval",time);
    }
    public static long getNotificationInterval(Context context){
       return NotificationUtils.getlongFromUserDefaults(context,"notification_time_interval");
    }

    public static void setId(Context context, String groupid){
        NotificationUtils.saveToUserDefaults(context,"group_id",groupid);
    }
    public static String getId(Context context){
        return NotificationUtils.getFromUserDefaults(context,"group_id");

    }

}
