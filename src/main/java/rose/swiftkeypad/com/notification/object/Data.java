/*
 * A plain holder of five strings for one promoted app, with a getter and setter for each field and
 * no checks, so any field may be null.
 */
package rose.swiftkeypad.com.notification.object;

/**
 * One cached promoted app, stored in the notification preferences as part of a Gson list.
 */
public class Data {

    /**
     * Gson maps JSON keys to these field names, so renaming a field stops older cached entries
     * from filling it.
     */
    private String title;
    private String desc;
    private String logo;
    private String banner;
    private String packagename;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }
}
