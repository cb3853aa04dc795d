/*
 * Gson model for the app-list reply: a message, a status code and a list of app_data entries, each
 * field filled from the JSON key named in its @SerializedName annotation. AppOnOffNotifyReceiver
 * copies each entry's title, logo, banner, text and package name into its stored list.
 */
package note.swiftkeypad.com.notification.object;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationInfo {
    @SerializedName("msg")
    public String msg;
    /**
     * AppOnOffNotifyReceiver acts only when this is 1; a reply without the key leaves the int
     * default of 0, which shows nothing.
     */
    @SerializedName("status_code")
    public int status_code;
    @SerializedName("app_data")
    public List<app_data> appDataList;

    public class app_data {

        @SerializedName("na_app_title")
        public String na_app_title;
        @SerializedName("na_logo")
        public String na_logo;
        @SerializedName("na_banner")
        public String na_banner;
        @SerializedName("na_text")
        public String na_text;
        @SerializedName("na_package_name")
        public String na_package_name;
        @SerializedName("na_id")
        public String na_id;

    }

}
