package rose.swiftkeypad.com.notification.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over the SharedPreferences file NotificaionConstant.SHARED_PREFS. A missing
 * String or cached list reads as "", a missing long as 0 and a missing integer as 1, so the
 * notification flag is on until stopNotification writes 0.
 */
public class NotificationUtils {

    private static final String APP_DATA = "app_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NotificaionConstant.SHARED_PREFS, Context.MODE_PRIVATE);
    }

    public static void saveToUserDefaults(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static String getFromUserDefaults(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void savelongToUserDefaults(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static long getlongFromUserDefaults(Context context, String key) {
        return prefs(context).getLong(key, 0);
    }

    public static void saveIntegerToUserDefaults(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static int getIntegerFromUserDefaults(Context context, String key) {
        return prefs(context).getInt(key, 1);
    }

    /* cached app list, as JSON */
    public static void setData(Context context, String data) {
        saveToUserDefaults(context, APP_DATA, data);
    }

    public static String getData(Context context) {
        return getFromUserDefaults(context, APP_DATA);
    }
}
