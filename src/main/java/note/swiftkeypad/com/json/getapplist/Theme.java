package note.swiftkeypad.com.json.getapplist;

import java.util.ArrayList;

/**
 * Gson shape of the theme_list reply: {"info":[...]}.
 */
public class Theme {

    private ArrayList<Info> info;

    public ArrayList<Info> getInfo() {
        return info;
    }
}
