/*
 * Main screen of a keyboard-theme app. On API 23 and up it first obtains write-storage permission,
 * then builds the screen in init and wires its buttons in click. init fills six horizontal rows
 * from static lists in Constant: when online it posts one request per category filter to a remote
 * theme list, and when offline it decodes cached JSON from Preference. Each successful reply is
 * appended to its row and cached, and it starts a DownloadZipfile task. Each task reads one
 * category's cached list (picked by zipCounter), downloads and unpacks every theme's zip on
 * external storage, chains the next pass, and calls the registered LoadZipFile callback. A banner,
 * a delayed interstitial and a native ad page in the header pager load alongside.
 */
package rose.swiftkeypad.com.activity;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import note.swiftkeypad.com.ConnectionDetector;
import note.swiftkeypad.com.Constant;
import note.swiftkeypad.com.Preference;
import note.swiftkeypad.com.activity.MoreActivity;
import rose.swiftkeypad.com.R;
import rose.swiftkeypad.com.adapter.ThemeCatDataDetailAdapter;
import rose.swiftkeypad.com.ads.BannerAdListner;
import rose.swiftkeypad.com.ads.ToastAdListener;
import rose.swiftkeypad.com.json.getapplist.App_data;
import note.swiftkeypad.com.json.getapplist.Info;
import note.swiftkeypad.com.json.getapplist.Theme;
import rose.swiftkeypad.com.notification.notification.NotificationLib;
import rose.swiftkeypad.com.viewpager_indicatior.AutoScrollViewPager;
import rose.swiftkeypad.com.viewpager_indicatior.DefaultIndicatorController;
import rose.swiftkeypad.com.viewpager_indicatior.IndicatorController;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in init from ConnectionDetector; it stays null until init runs, and init unboxes it to
     * choose between the network and the cache.
     */
    public static Boolean conn = null;
    ConnectionDetector detectorconn;
    /**
     * Number of category replies handled so far; it is only logged.
     */
    int count = 0;
    /**
     * Callback that onPostExecute runs after every zip pass, so another screen can reload what was
     * unpacked.
     */
    public interface LoadZipFile {
        void refresh();
    }

    protected IndicatorController mController;
    /**
     * Static holder set through LoadInterface, so it outlives this activity; when it is null, the
     * call in onPostExecute throws and the surrounding catch absorbs it.
     */
    private static MainActivity.LoadZipFile loadZipFile;

    public static void LoadInterface(LoadZipFile loadinterface) {
        loadZipFile = loadinterface;
    }

    Handler bannerHandler;

    private AutoScrollViewPager viewPager;
    CustomPagerAdapter mCustomPagerAdapter;

    Toolbar toolbar;

    RecyclerView recyclerView, recyclerView1, recyclerView2, recyclerView3, recyclerView4, recyclerView5;

    /**
     * Both arrays are rebuilt in init, so click must run after init; before that, moreButton holds
     * only nulls.
     */
    Button[] button, moreButton = new Button[6];

    Button activate;

    FrameLayout adBar;
    AdView adView;

    TabLayout tabLayout;

    /**
     * Filter values sent to the server. Index i ties together row i, Constant.themeData (i = 0) or
     * themeDataN, the Preference key "themedata" or "themedataN", and zip pass i. Its length of
     * six bounds the chained passes.
     */
    String[] strings = {"top hot", "new free", "popular", "top mix", "featured", "top10"};

    /**
     * Masks screenLayout down to its size bits, so large and xlarge screens both count; the result
     * picks the native ad height.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    ThemeCatDataDetailAdapter themeCatDataDetailAdapter, themeCatDataDetailAdapter1, themeCatDataDetailAdapter2, themeCatDataDetailAdapter3, themeCatDataDetailAdapter4, themeCatDataDetailAdapter5;

    /**
     * Gson needs this token to keep the List<Info> element type, because a plain class literal
     * loses the generic type.
     */
    Type arry_type1 = new TypeToken<List<Info>>() {
    }.getType();

    /**
     * Only passed to setAutoScrollViewPager; the pager pages come from myImageList.
     */
    ArrayList<App_data> app_datas = new ArrayList<>();

    /**
     * Overwritten in doInBackground with each theme's zip address; its last value is passed to the
     * next task, which takes its work from Preference instead.
     */
    String Url;


    /**
     * This initial path is overwritten per theme in doInBackground before use, as
     * "<external>/<package>/<theme_package_name>.zip".
     */
    String StorezipFileLocation = Environment.getExternalStorageDirectory() + "/DownloadedZip";

    private Gson gson = new Gson();
    InterstitialAd interstitialAds;

    /**
     * Four pages; instantiateItem turns page 1 into a native ad, so its drawable is not drawn. The
     * length sets both the page count and the indicator dots.
     */
    int[] myImageList = new int[]{R.drawable.first,
            R.drawable.second, R.drawable.second, R.drawable.third};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Below M, permissions are granted at install, so the screen is built at once; on M and
        // up, requestStoragePermission or onRequestPermissionsResult runs init and click once
        // access is held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        } else {
            init();
            click();
        }
    }

    /**
     * Matched in onRequestPermissionsResult to route the reply.
     */
    final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    List<String> permissionsList = new ArrayList<>();
    List<String> permissionsNeeded = new ArrayList<>();

    /**
     * Has three outcomes: permission held, so init and click run now; permission missing with no
     * rationale due, so an explanation dialog comes first; or permission missing with a rationale
     * due, so the system request goes out directly.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {
        permissionsNeeded = new ArrayList<>();

        permissionsList = new ArrayList<>();
        // addPermission returns false only when the permission is missing and no rationale should
        // be shown. On a first launch that gives false, so "write storage" is added and the dialog
        // appears; after a denial, the rationale flag is true and the request is made directly.
        if (!addPermission(permissionsList, android.Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("write storage");
        // check permission

        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Joins the labels with commas; with the single entry here it reads "You need to
                // grant access to write storage".
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        REQUEST_CODE_ASK_PERMISSIONS);
                            }
                        },
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                // Returns without building the screen; it is built only from the permission
                // result. Cancel just dismisses the dialog.
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    REQUEST_CODE_ASK_PERMISSIONS);
            return;
        }
        // Both lists are empty only when the permission is already granted.
        init();
        click();
    }

    /**
     * Appends a missing permission to the list. The boolean reports whether a rationale is due, or
     * true when the permission is already granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);

            // Check for Rationale Option
            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Both branches build the same dialog, but only the Honeycomb-and-up one is non-cancelable, so
     * there the user must press a button.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener onClickListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton("OK", okListener)
                    .setNegativeButton("Cancel", onClickListener)
                    .setCancelable(false)
                    .create()
                    .show();
        } else {
            new AlertDialog.Builder(MainActivity.this)
                    .setMessage(message)
                    .setPositiveButton("OK", okListener)
                    .setNegativeButton("Cancel", onClickListener)
                    .create()
                    .show();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_PERMISSIONS:
                // Seeded as granted and then overwritten by the real results, so if the result
                // arrays leave this permission out, it is treated as granted.
                Map<String, Integer> perms = new HashMap<>();

                perms.put(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // permissions and grantResults are parallel arrays of equal length, so index i
                // pairs a name with its result.
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // Check for storage permission
                if (perms.get(android.Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    init();
                    click();
                } else {
                    Toast.makeText(this, "Some Permission is Denied. Please give all Permissions.", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Needs init to have run first. Each of the six "more" buttons opens MoreActivity with a
     * display name in the "name" extra.
     */
    private void click() {
        moreButton[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "Top Hot");
                startActivity(intent);
            }
        });

        moreButton[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "new Free");
                startActivity(intent);
            }
        });

        moreButton[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "popular");
                startActivity(intent);
            }
        });

        moreButton[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "top Mix");
                startActivity(intent);
            }
        });

        moreButton[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "featured Theme");
                startActivity(intent);
            }
        });

        moreButton[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "top 10");
                startActivity(intent);
            }
        });

        // Tries an explicit activity in another package and passes this app's package name. If
        // starting it throws, it opens a market page for that package, and if nothing handles that
        // either, the tap does nothing.
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("swiftkeypad.com", "swiftkeypad.com.activity.MainActivity"));
                    intent.putExtra("packagename", getPackageName());
                    startActivity(intent);
                } catch (Exception anfe) {
                    try {
                        Intent i = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + "swiftkeypad.com"));
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe2) {
                    }
                }
            }
        });
    }

    /**
     * Order matters: views must be found before adapters and listeners are attached, and the
     * adapters must exist before any network reply arrives to append to them.
     */
    public void init() {

        // A new Handler on the main looper delays the interstitial by 2 × 1000 = 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadInterstitialAd();
            }
        }, 2 * 1000);

        // Acts only if the app folder already exists; on a first run that folder is created later
        // by a download pass.
        createNoMediaFile();
        viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);

        // This toolbar replaces the one set in onCreate as the action bar.
        toolbar = (Toolbar) findViewById(R.id.toolbar_collapse);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);
        detectorconn = new ConnectionDetector(getApplicationContext());
        conn = detectorconn.isConnectingToInternet();

        activate = (Button) findViewById(R.id.activate);
        adBar = (FrameLayout) findViewById(R.id.addbar);

        // Hidden until the banner handler receives BANNER_LOADED.
        adBar.setVisibility(View.GONE);
        LoadBannerAd(adBar);

        recyclerView = (RecyclerView) findViewById(R.id.recyslerview);
        recyclerView1 = (RecyclerView) findViewById(R.id.recyslerview1);
        recyclerView2 = (RecyclerView) findViewById(R.id.recyslerview2);
        recyclerView3 = (RecyclerView) findViewById(R.id.recyslerview3);
        recyclerView4 = (RecyclerView) findViewById(R.id.recyslerview4);
        recyclerView5 = (RecyclerView) findViewById(R.id.recyslerview5);


        button = new Button[6];
        button[0] = (Button) findViewById(R.id.tophot);
        button[1] = (Button) findViewById(R.id.newfree);
        button[2] = (Button) findViewById(R.id.popular);
        button[3] = (Button) findViewById(R.id.topmix);
        button[4] = (Button) findViewById(R.id.featuretheme);
        button[5] = (Button) findViewById(R.id.topten);


        moreButton = new Button[6];
        moreButton[0] = (Button) findViewById(R.id.tophotmore);
        moreButton[1] = (Button) findViewById(R.id.newfreemore);
        moreButton[2] = (Button) findViewById(R.id.popularmore);
        moreButton[3] = (Button) findViewById(R.id.topmixmore);
        moreButton[4] = (Button) findViewById(R.id.featurethememore);
        moreButton[5] = (Button) findViewById(R.id.toptenmore);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager1);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(linearLayoutManager2);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(linearLayoutManager3);

        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        linearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView3.setLayoutManager(linearLayoutManager4);

        LinearLayoutManager linearLayoutManager5 = new LinearLayoutManager(this);
        linearLayoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView4.setLayoutManager(linearLayoutManager5);

        LinearLayoutManager linearLayoutManager6 = new LinearLayoutManager(this);
        linearLayoutManager6.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView5.setLayoutManager(linearLayoutManager6);

        setAutoScrollViewPager(app_datas);

        // Each adapter wraps the current Constant list; later replies are added through
        // addAllData.
        themeCatDataDetailAdapter = new ThemeCatDataDetailAdapter(getApplicationContext(), Constant.themeData);
        recyclerView.setAdapter(themeCatDataDetailAdapter);
        themeCatDataDetailAdapter1 = new ThemeCatDataDetailAdapter(getApplicationContext(), Constant.themeData1);
        recyclerView1.setAdapter(themeCatDataDetailAdapter1);
        themeCatDataDetailAdapter2 = new ThemeCatDataDetailAdapter(getApplicationContext(), Constant.themeData2);
        recyclerView2.setAdapter(themeCatDataDetailAdapter2);
        themeCatDataDetailAdapter3 = new ThemeCatDataDetailAdapter(getApplicationContext(), Constant.themeData3);
        recyclerView3.setAdapter(themeCatDataDetailAdapter3);
        themeCatDataDetailAdapter4 = new ThemeCatDataDetailAdapter(getApplicationContext(), Constant.themeData4);
        recyclerView4.setAdapter(themeCatDataDetailAdapter4);
        themeCatDataDetailAdapter5 = new ThemeCatDataDetailAdapter(getApplicationContext(), Constant.themeData5);
        recyclerView5.setAdapter(themeCatDataDetailAdapter5);

        // Online, all six requests go out at once and their replies may arrive in any order.
        if (conn) {
            for (int i = 0; i < strings.length; i++) {
                getThemeData(strings[i]);
            }
        } else {
            // Offline, the rows are filled only when the first category's cache is non-empty. Gson
            // returns null for an empty string, which is why the other five lists are
            // null-checked. An exception stops the remaining rows but keeps those already filled.
            if (!Preference.getThemeData(getApplicationContext(), "themedata").equalsIgnoreCase("")) {
                try {
                    Constant.themeData = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata"), arry_type1);
                    themeCatDataDetailAdapter.addAllData(Constant.themeData);
                    Constant.themeData1 = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata1"), arry_type1);
                    // a category whose list has not come yet gets an empty list, and its row stays empty
                    if (Constant.themeData1 == null) {
                        Constant.themeData1 = new ArrayList<>();
                    }
                    themeCatDataDetailAdapter1.addAllData(Constant.themeData1);
                    Constant.themeData2 = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata2"), arry_type1);
                    if (Constant.themeData2 == null) {
                        Constant.themeData2 = new ArrayList<>();
                    }
                    themeCatDataDetailAdapter2.addAllData(Constant.themeData2);
                    Constant.themeData3 = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata3"), arry_type1);
                    if (Constant.themeData3 == null) {
                        Constant.themeData3 = new ArrayList<>();
                    }
                    themeCatDataDetailAdapter3.addAllData(Constant.themeData3);
                    Constant.themeData4 = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata4"), arry_type1);
                    if (Constant.themeData4 == null) {
                        Constant.themeData4 = new ArrayList<>();
                    }
                    themeCatDataDetailAdapter4.addAllData(Constant.themeData4);
                    Constant.themeData5 = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata5"), arry_type1);
                    if (Constant.themeData5 == null) {
                        Constant.themeData5 = new ArrayList<>();
                    }
                    themeCatDataDetailAdapter5.addAllData(Constant.themeData5);
                } catch (Exception e) {

                }
            }
        }
        NotificationLib.setNotification(getApplicationContext(), 18000000L, "1");
        NotificationLib.setappPackagename(getApplicationContext(), getPackageName());
    }

    /**
     * Builds a new client per call with a 60-second timeout and posts the filter; the handler
     * keeps s to route the reply.
     */
    private void getThemeData(String s) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        params.put("filter", s);
        client.post("https://themes.example/keyboard_theme/Api_keyboard_theme/theme_list", params, new AsynchronouseThemeData(s));
    }

    class AsynchronouseThemeData extends AsyncHttpResponseHandler {
        String name;

        public AsynchronouseThemeData(String s) {
            name = s;
            Log.d("TAG", "AsynchronouseThemeData: " + name);
        }

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String response = new String(bytes);
            Log.d("TAG", "theme :" + response);
            // Theme wraps the Info list; a body that is not matching JSON throws here, before any
            // row is touched.
            Theme themeInfo = gson.fromJson(new String(bytes), Theme.class);
            Log.d("TAG", "onSuccess: " + count);
            Log.d("TAG", "onSuccess12: " + themeInfo.getInfo().size() + "    " + count);
            // Routes the reply by a case-insensitive match on its filter. For example, "popular"
            // matches strings[2], so it goes to themeData2, key "themedata2" and adapter 2. The
            // cache keeps only this reply's list, replacing any earlier value.
            if (name.equalsIgnoreCase(strings[0])) {
                Constant.themeData.addAll(themeInfo.getInfo());
                Preference.saveThemeData(getApplicationContext(), "themedata", gson.toJson(themeInfo.getInfo()));
                Log.d("TAG", "onSuccess586: " + Constant.themeData.size());
                themeCatDataDetailAdapter.addAllData(themeInfo.getInfo());

            } else if (name.equalsIgnoreCase(strings[1])) {
                Constant.themeData1.addAll(themeInfo.getInfo());
                Preference.saveThemeData(getApplicationContext(), "themedata1", gson.toJson(themeInfo.getInfo()));
                themeCatDataDetailAdapter1.addAllData(themeInfo.getInfo());

            } else if (name.equalsIgnoreCase(strings[2])) {
                Constant.themeData2.addAll(themeInfo.getInfo());
                Preference.saveThemeData(getApplicationContext(), "themedata2", gson.toJson(themeInfo.getInfo()));
                themeCatDataDetailAdapter2.addAllData(themeInfo.getInfo());

            } else if (name.equalsIgnoreCase(strings[3])) {
                Constant.themeData3.addAll(themeInfo.getInfo());
                Preference.saveThemeData(getApplicationContext(), "themedata3", gson.toJson(themeInfo.getInfo()));
                themeCatDataDetailAdapter3.addAllData(themeInfo.getInfo());

            } else if (name.equalsIgnoreCase(strings[4])) {
                Constant.themeData4.addAll(themeInfo.getInfo());
                Preference.saveThemeData(getApplicationContext(), "themedata4", gson.toJson(themeInfo.getInfo()));
                themeCatDataDetailAdapter4.addAllData(themeInfo.getInfo());

            } else if (name.equalsIgnoreCase(strings[5])) {
                Constant.themeData5.addAll(themeInfo.getInfo());
                Preference.saveThemeData(getApplicationContext(), "themedata5", gson.toJson(themeInfo.getInfo()));
                themeCatDataDetailAdapter5.addAllData(themeInfo.getInfo());
            }
            count++;
            // onPreExecute runs at once inside this call, so the category it loads is whatever
            // zipCounter holds at that moment, not the one that just replied.
            DownloadZipfile downloadZipfile = new DownloadZipfile();
            downloadZipfile.execute(Url);

        }

        /**
         * On failure that category's row keeps what it had and no download pass is started for it.
         */
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable
                throwable) {

        }
    }

    /**
     * Index of the category the next pass loads. Only onPostExecute increments it and it is never
     * reset, so once it reaches six, chaining stops, and any later pass matches no branch and
     * downloads nothing.
     */
    int zipCounter = 0;

    /**
     * One download pass: onPreExecute picks a cached list on the main thread, doInBackground
     * fetches and unpacks its zips off it, and onPostExecute chains the next pass.
     */
    class DownloadZipfile extends AsyncTask<String, String, String> {

        String result = "";
        ArrayList<Info> infos = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Starts each pass with no themes; the list stays empty if the first category has no
            // cache.
            infos.clear();

            if (!Preference.getThemeData(getApplicationContext(), "themedata").equalsIgnoreCase("")) {
                if (zipCounter == 0) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata"), arry_type1);
                } else if (zipCounter == 1) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata1"), arry_type1);
                } else if (zipCounter == 2) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata2"), arry_type1);
                } else if (zipCounter == 3) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata3"), arry_type1);
                } else if (zipCounter == 4) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata4"), arry_type1);
                } else if (zipCounter == 5) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata5"), arry_type1);
                }
                // a category whose list has not come yet has nothing to download in this pass
                if (infos == null) {
                    infos = new ArrayList<>();
                }
            }
        }

        @Override
        protected String doInBackground(String... aurl) {
            int count;
            // Works through each theme of the chosen category. The shared path fields are set per
            // theme, and unpackZip reads DirectoryName, so it must be set before unpackZip in the
            // same iteration. For example, theme_package_name "abc" and theme_name "Blue" give
            // "<external>/<package>/abc.zip", unpacked into "<external>/<package>/Blue/".
            if (!Preference.getThemeData(getApplicationContext(), "themedata").equalsIgnoreCase("")) {
                for (int i = 0; i < infos.size(); i++) {
                    StorezipFileLocation = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + infos.get(i).getTheme_package_name() + ".zip";
                    Url = infos.get(i).getTheme_img_zip();
                    DirectoryName = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + infos.get(i).getTheme_name() + "/";
                    try {
                        File appFolder = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName());
                        // Names from the server could contain "..". The canonical-path check skips
                        // any theme whose zip or folder would land outside the app folder, marking
                        // the result "false".
                        if (!isWithinFolder(appFolder, new File(StorezipFileLocation))
                                || !isWithinFolder(appFolder, new File(DirectoryName))) {
                            result = "false";
                            continue;
                        }

                        URL url = new URL(Url);
                        URLConnection conexion = url.openConnection();
                        conexion.connect();
                        conexion.getContentLength();
                        // download the file
                        InputStream input = new BufferedInputStream(url.openStream());
                        File file = new File(StorezipFileLocation);
                        Log.d("TAG", "unzip: getparent    " + StorezipFileLocation);
                        // The zip's parent is the app folder; mkdir makes only that one level, so
                        // external storage itself must exist.
                        File dir = new File(file.getParent() + "/");
                        if (!dir.exists()) {
                            dir.mkdir();
                        }
                        OutputStream output = new FileOutputStream(StorezipFileLocation);

                        byte data[] = new byte[1024];
                        long total = 0;

                        // Copies in 1024-byte chunks until read returns -1 at end of stream.
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            output.write(data, 0, count);
                        }
                        output.close();
                        input.close();

                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri contentUri = Uri.fromFile(dir.getParentFile());
                        mediaScanIntent.setData(contentUri);
                        result = "true";
                        unpackZip(StorezipFileLocation);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = "false";
                    }

                }
            }
            // The outcome stays in the result field; onPostExecute receives null.
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // Runs on the main thread once the background work ends, so the next task is started
            // from the main thread.
            zipCounter++;
            // one pass per theme category
            if (zipCounter < strings.length) {
                DownloadZipfile downloadZipfile = new DownloadZipfile();
                downloadZipfile.execute(Url);
            }
            try {
                // Called after every pass, including the last.
                loadZipFile.refresh();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Default target folder, replaced per theme in doInBackground.
     */
    String DirectoryName = Environment.getExternalStorageDirectory() + "/unzipFolder/files/";

    /**
     * Canonical paths resolve ".." and links before the prefix test, and the appended separator
     * stops a sibling from matching. For example, base "/s/app" and target "/s/appx/f" fail,
     * because "/s/appx/f" does not start with "/s/app/".
     */
    private static boolean isWithinFolder(File base, File target) throws IOException {
        String basePath = base.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * Unpacks every entry of the zip at path into the current DirectoryName. It returns false on
     * the first IOException, and entries already written stay on disk.
     */
    private boolean unpackZip(String path) {
        InputStream is;
        ZipInputStream zis;
        try {
            is = new FileInputStream(path);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            while ((ze = zis.getNextEntry()) != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;

                String filename = ze.getName();

                // mkdir makes one level; its parent, the app folder, already holds the zip.
                if (!new File(DirectoryName).exists()) {
                    new File(DirectoryName).mkdir();
                }
                // For example, an entry "../x" resolves to the app folder itself, and an empty
                // name resolves to the target folder; neither starts with the target plus a
                // separator.
                File outFile = new File(DirectoryName + filename);
                // skip entries that would be written outside the target folder
                if (!outFile.getCanonicalPath().startsWith(new File(DirectoryName).getCanonicalPath() + File.separator)) {
                    zis.closeEntry();
                    continue;
                }
                // a folder entry makes its folder, and a file's folders are made before it is written
                if (ze.isDirectory()) {
                    outFile.mkdirs();
                    zis.closeEntry();
                    continue;
                }
                outFile.getParentFile().mkdirs();
                FileOutputStream fout = new FileOutputStream(outFile);

                // Each chunk goes through the buffer stream, which is reset after writing, so it
                // never holds more than 1024 bytes.
                while ((count = zis.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                    byte[] bytes = baos.toByteArray();
                    fout.write(bytes);
                    baos.reset();
                }

                fout.close();
                zis.closeEntry();
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(DirectoryName + filename));
                mediaScanIntent.setData(contentUri);
            }
            zis.close();

        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Writes a one-byte ".nomedia" file into the app folder when the folder exists and the file
     * does not, then broadcasts a media scan for it; by convention that marker keeps media
     * scanners from listing the theme images.
     */
    public void createNoMediaFile() {
        File filepath = Environment.getExternalStorageDirectory();
        File file_dir = new File(filepath.getAbsolutePath() + "/" + getPackageName() + "/");
        if (file_dir.exists()) {
            try {
                File noMedia = new File(file_dir, ".nomedia");
                if (!noMedia.exists()) {
                    OutputStream noMediaOutStream = new FileOutputStream(noMedia);
                    noMediaOutStream.write(0);
                    noMediaOutStream.close();
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(noMedia);
                    mediaScanIntent.setData(contentUri);
                    this.sendBroadcast(mediaScanIntent);
                }
            } catch (Exception e) {
                Log.e("TAG", "error writing file");
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets up the header pager without cycling and stops it when touched; the indicator gets one
     * dot per image. Each call adds another indicator view to the container.
     */
    public void setAutoScrollViewPager(ArrayList<App_data> app_data) {
        mCustomPagerAdapter = new CustomPagerAdapter(getApplicationContext());
        if (viewPager != null) {
            viewPager.setAdapter(mCustomPagerAdapter);
            viewPager.setCycle(false);
            viewPager.setStopScrollWhenTouch(true);
            // Reuses an existing controller so repeated calls keep one instance.
            if (mController == null) {
                mController = new DefaultIndicatorController();
            }
            FrameLayout indicatorContainer = (FrameLayout) findViewById(R.id.indicator_container);
            if (indicatorContainer != null) {
                indicatorContainer.addView(mController.newInstance(getApplicationContext()));
            }
            mController.initialize(myImageList.length);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    if (position >= 0) {
                        mController.selectPosition(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    /**
     * Serves the header pages: pages 0, 2 and 3 show images and page 1 shows a native ad.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return myImageList.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated view itself, so identity comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView;
            // Page 1 gets a full-width native ad 350 dp tall on tablets or 250 dp on phones; any
            // exception while building it leaves the frame empty.
            if (position != 1) {
                itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(myImageList[position]);
            } else {
                itemView = mLayoutInflater.inflate(R.layout.adslayout, container, false);
                FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.nativeframe);
                try {
                    final NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(mContext);
                    nativeExpressAdView.setAdUnitId(getString(R.string.nativeId));
                    if (isTablet(getApplicationContext())) {
                        nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 350));
                    } else {
                        nativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 250));
                    }
                    frameLayout.addView(nativeExpressAdView);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    nativeExpressAdView.loadAd(adRequest);
                } catch (Exception e) {

                }
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Casts to LinearLayout, so the root of both the pager_item and adslayout layouts must
            // be a LinearLayout or removal throws ClassCastException.
            container.removeView((LinearLayout) object);
        }
    }

    /**
     * Adds a smart banner to frame and starts loading it. The handler shows the ad bar only for a
     * BANNER_LOADED message; returning false lets the Handler's own handleMessage run too.
     */
    private void LoadBannerAd(FrameLayout frame) {
        bannerHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == BannerAdListner.BANNER_LOADED) {
                    adBar.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        adView = new AdView(getApplicationContext());
        adView.setAdUnitId(getString(R.string.banner));
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdListener(new BannerAdListner(getApplicationContext(), bannerHandler));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL);
        frame.addView(adView, params);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        System.out.println("admob called");
    }

    /**
     * Builds a new interstitial on each call and shows it as soon as it loads. init calls this 2 s
     * after setup, so the ad can appear over the main screen.
     */
    public void loadInterstitialAd() {

        int randomNum = new Random().nextInt(2) + 1;
        Log.d("TAG", "loadInterstitialAd: " + randomNum);
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getString(R.string.interstial));
        Log.e("device id", AdRequest.DEVICE_ID_EMULATOR + "");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);
        interstitialAds.setAdListener(new ToastAdListener(this) {

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Checks the loaded state again before showing, because show needs a loaded ad.
                if (interstitialAds.isLoaded()) {
                    interstitialAds.show();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }
        });
    }
}
