/*
 * Mutable holder for one theme record: eighteen String fields, each with a getter and setter that
 * store and return the value as given, plus a toString listing every field in declaration order
 * under the label ClassPojo. Nothing is converted or validated, so ids, category and group ids,
 * the creation value and flag-like fields such as theme_is_delete, theme_featured or
 * theme_new_free stay as raw text, and any field never set reads back as null. Callers decide how
 * to interpret each value.
 */
package note.swiftkeypad.com.json.getapplist;

public class Info
{
    private String theme_top10;

    private String theme_icon;

    /**
     * Held as text, so a check on it must compare String contents with equals; == on two Strings
     * compares references and can be false for equal text.
     */
    private String theme_is_delete;

    private String theme_top_mix;

    private String tc_name;

    private String theme_banner;

    private String theme_name;

    private String theme_id;

    private String theme_top_hot;

    private String theme_featured;

    /**
     * Stored without parsing; ordering records by this String only matches time order when every
     * value uses the same fixed-width format.
     */
    private String theme_created;

    private String theme_popular;

    private String tc_image;

    private String theme_img_zip;

    private String theme_package_name;

    private String theme_new_free;

    /**
     * Category id as text; numeric comparisons need an explicit parse, and an unset value is null
     * rather than zero.
     */
    private String theme_cate_id;

    private String theme_group_id;

    public String getTheme_top10 ()
    {
        return theme_top10;
    }

    public void setTheme_top10 (String theme_top10)
    {
        this.theme_top10 = theme_top10;
    }

    public String getTheme_icon ()
    {
        return theme_icon;
    }

    public void setTheme_icon (String theme_icon)
    {
        this.theme_icon = theme_icon;
    }

    public String getTheme_is_delete ()
    {
        return theme_is_delete;
    }

    public void setTheme_is_delete (String theme_is_delete)
    {
        this.theme_is_delete = theme_is_delete;
    }

    public String getTheme_top_mix ()
    {
        return theme_top_mix;
    }

    public void setTheme_top_mix (String theme_top_mix)
    {
        this.theme_top_mix = theme_top_mix;
    }

    public String getTc_name ()
    {
        return tc_name;
    }

    public void setTc_name (String tc_name)
    {
        this.tc_name = tc_name;
    }

    public String getTheme_banner ()
    {
        return theme_banner;
    }

    public void setTheme_banner (String theme_banner)
    {
        this.theme_banner = theme_banner;
    }

    public String getTheme_name ()
    {
        return theme_name;
    }

    public void setTheme_name (String theme_name)
    {
        this.theme_name = theme_name;
    }

    public String getTheme_id ()
    {
        return theme_id;
    }

    public void setTheme_id (String theme_id)
    {
        this.theme_id = theme_id;
    }

    public String getTheme_top_hot ()
    {
        return theme_top_hot;
    }

    public void setTheme_top_hot (String theme_top_hot)
    {
        this.theme_top_hot = theme_top_hot;
    }

    public String getTheme_featured ()
    {
        return theme_featured;
    }

    public void setTheme_featured (String theme_featured)
    {
        this.theme_featured = theme_featured;
    }

    public String getTheme_created ()
    {
        return theme_created;
    }

    public void setTheme_created (String theme_created)
    {
        this.theme_created = theme_created;
    }

    public String getTheme_popular ()
    {
        return theme_popular;
    }

    public void setTheme_popular (String theme_popular)
    {
        this.theme_popular = theme_popular;
    }

    public String getTc_image ()
    {
        return tc_image;
    }

    public void setTc_image (String tc_image)
    {
        this.tc_image = tc_image;
    }

    public String getTheme_img_zip ()
    {
        return theme_img_zip;
    }

    public void setTheme_img_zip (String theme_img_zip)
    {
        this.theme_img_zip = theme_img_zip;
    }

    public String getTheme_package_name ()
    {
        return theme_package_name;
    }

    public void setTheme_package_name (String theme_package_name)
    {
        this.theme_package_name = theme_package_name;
    }

    public String getTheme_new_free ()
    {
        return theme_new_free;
    }

    public void setTheme_new_free (String theme_new_free)
    {
        this.theme_new_free = theme_new_free;
    }

    public String getTheme_cate_id ()
    {
        return theme_cate_id;
    }

    public void setTheme_cate_id (String theme_cate_id)
    {
        this.theme_cate_id = theme_cate_id;
    }

    public String getTheme_group_id ()
    {
        return theme_group_id;
    }

    public void setTheme_group_id (String theme_group_id)
    {
        this.theme_group_id = theme_group_id;
    }

    @Override
    public String toString()
    {
        // Concatenation prints any unset field as null, for example "theme_icon = null", so this
        // works on a freshly built object.
        return "ClassPojo [theme_top10 = "+theme_top10+", theme_icon = "+theme_icon+", theme_is_delete = "+theme_is_delete+", theme_top_mix = "+theme_top_mix+", tc_name = "+tc_name+", theme_banner = "+theme_banner+", theme_name = "+theme_name+", theme_id = "+theme_id+", theme_top_hot = "+theme_top_hot+", theme_featured = "+theme_featured+", theme_created = "+theme_created+", theme_popular = "+theme_popular+", tc_image = "+tc_image+", theme_img_zip = "+theme_img_zip+", theme_package_name = "+theme_package_name+", theme_new_free = "+theme_new_free+", theme_cate_id = "+theme_cate_id+", theme_group_id = "+theme_group_id+"]";
    }
}
