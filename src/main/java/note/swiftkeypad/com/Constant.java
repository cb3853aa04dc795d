/*
 * Holds shared constants and public static theme lists. Any class can read or replace the lists,
 * because every list field is static and not final.
 */
package note.swiftkeypad.com;

import java.util.ArrayList;

import note.swiftkeypad.com.json.getapplist.Info;

public class Constant {


    public static final String BASE_URL = "http://themes.example/app/keyboard_theme/Api_keyboard_theme/";

    /**
     * Name of the private SharedPreferences file where Preference stores theme JSON under each
     * category key.
     */
    public static final String SHARED_PREFS = "ConnectPreferences";



    public static ArrayList<Info> themeData=new ArrayList<>();


    public static ArrayList<Info> themeData1=new ArrayList<>();

    public static ArrayList<Info> themeData2=new ArrayList<>();

    public static ArrayList<Info> themeData3=new ArrayList<>();

    public static ArrayList<Info> themeData4=new ArrayList<>();

    public static ArrayList<Info> themeData5=new ArrayList<>();

    public static String VIEWPAGER="viewpager";


}
