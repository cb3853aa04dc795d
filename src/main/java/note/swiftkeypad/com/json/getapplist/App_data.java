/*
 * Mutable holder of eight String fields describing one app entry, each with a plain getter and
 * setter that store and return the value unchanged. Every field, including the ids, the order and
 * the active flag, is kept as text, so callers must parse numbers or flags themselves. toString
 * prints all eight values in declaration order under the label ClassPojo, which suits logging.
 */
package note.swiftkeypad.com.json.getapplist;

public class App_data
{
    private String app_is_active;

    private String app_created;

    private String app_package_name;

    private String app_id;

	private String app_group_id;

    private String app_name;

    /**
     * Kept as text, so comparing orders as Strings is lexical: "10" sorts before "9" unless the
     * values are parsed as numbers first.
     */
    private String app_order;

    private String app_icon;

    public String getApp_is_active ()
    {
        return app_is_active;
    }

    public void setApp_is_active (String app_is_active)
    {
        this.app_is_active = app_is_active;
    }

    public String getApp_created ()
    {
        return app_created;
    }

    public void setApp_created (String app_created)
    {
        this.app_created = app_created;
    }

    public String getApp_package_name ()
    {
        return app_package_name;
    }

    public void setApp_package_name (String app_package_name)
    {
        this.app_package_name = app_package_name;
    }

    public String getApp_id ()
    {
        return app_id;
    }

    public void setApp_id (String app_id)
    {
        this.app_id = app_id;
    }

    public String getApp_group_id ()
    {
        return app_group_id;
    }

    public void setApp_group_id (String app_group_id)
    {
        this.app_group_id = app_group_id;
    }

    public String getApp_name ()
    {
        return app_name;
    }

    public void setApp_name (String app_name)
    {
        this.app_name = app_name;
    }

    public String getApp_order ()
    {
        return app_order;
    }

    public void setApp_order (String app_order)
    {
        this.app_order = app_order;
    }

    public String getApp_icon ()
    {
        return app_icon;
    }

    public void setApp_icon (String app_icon)
    {
        this.app_icon = app_icon;
    }

    @Override
    public String toString()
    {
        // String concatenation turns an unset field into the text null, so an empty object prints
        // "app_id = null" and so on instead of throwing.
        return "ClassPojo [app_is_active = "+app_is_active+", app_created = "+app_created+", app_package_name = "+app_package_name+", app_id = "+app_id+", app_group_id = "+app_group_id+", app_name = "+app_name+", app_order = "+app_order+", app_icon = "+app_icon+"]";
    }
}
