/*
 * Holds only static string constants and no state or methods; most are short key names, and the
 * last is a full HTTP endpoint address.
 */
package rose.swiftkeypad.com.notification.utils;

public class NotificaionConstant
{
    public static final String PARAM_VALID_NOTIFICATION = "valid_notification";
    public static final String NOTIFICATION_TIME_INTERVAL = "notification_time_interval";
    public static final String SHARED_PREFS = "notificationlib";
    public static final String PACKAGENAME = "packagename";
    public static final String GROUP_ID = "group_id";
    public static final String URL = "url";
    /**
     * Unlike the other constants, this is a complete address, not a key, so editing it changes the
     * endpoint for every caller.
     */
    public static final String UPLOAD_DATA_URL = "http://backend.example/and_lib_exitapp/Api_exitapp/add_na_app";

}
