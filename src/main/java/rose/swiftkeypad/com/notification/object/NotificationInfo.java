/*
 * Gson model of the app-list reply parsed by AppOnOffNotifyReceiver: a message, a status code and
 * a list of app entries, with SerializedName mapping each JSON key to its field.
 */
package rose.swiftkeypad.com.notification.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationInfo {
    @SerializedName("msg")
    public String msg;
    /**
     * A reply without status_code leaves this at 0, and the receiver accepts only 1 as success.
     */
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("app_data")
    public List<app_data> appDataList;

    /**
     * The receiver copies each entry's package name, banner, logo, title and text into a Data
     * object before caching it.
     */
    public class app_data {
        @SerializedName("na_id")
        public String na_id;
        @SerializedName("na_package_name")
        public String na_package_name;
        @SerializedName("na_app_title")
        public String na_app_title;
        @SerializedName("na_logo")
        public String na_logo;
        @SerializedName("na_banner")
        public String na_banner;
        @SerializedName("na_text")
        public String na_text;
    }
}
