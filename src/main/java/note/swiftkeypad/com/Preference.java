/*
 * Wraps two SharedPreferences stores. Theme data is kept as strings in the private file named by
 * Constant.SHARED_PREFS, under a key the caller picks. The auto-scroll view pager paths are kept
 * in the app's default preferences under Constant.VIEWPAGER. Each getter returns an empty string
 * for a key that was never saved.
 */
package note.swiftkeypad.com;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Preference {

    public Preference() {
    }

    public static void saveThemeData(Context context, String type, String data) {
        SharedPreferences mPrefs = context.getSharedPreferences(Constant.SHARED_PREFS, context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = mPrefs.edit();
        prefsEditor.putString(type, data);
        // commit() blocks until the write reaches disk and returns whether it succeeded; that
        // result is not checked here.
        prefsEditor.commit();
    }

    public static String getThemeData(Context context, String type) {
        String data = "";
        SharedPreferences mPrefs = context.getSharedPreferences(Constant.SHARED_PREFS, context.MODE_PRIVATE);
        // The empty-string default means callers that parse this as JSON must handle it. Gson
        // turns an empty string into null, which MoreActivity guards against.
        data = mPrefs.getString(type, "");
        return data;
    }

    public static void saveAutoScrollviewpagerData(Context context,String paths) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        sp.edit().putString(Constant.VIEWPAGER,paths).commit();
    }

    public static String getAutoScrollviewpagerData(Context context) {
        SharedPreferences sp=PreferenceManager.getDefaultSharedPreferences(context);
        return   sp.getString(Constant.VIEWPAGER,"");
    }
}
