/*
 * Main screen of a keyboard-theme app. Once external-storage write access is settled it builds an
 * image carousel, six horizontal theme lists, banner and interstitial ads, and button handlers.
 * With a connection it posts one request per category filter. Each reply fills the matching shared
 * Constant list and adapter, caches the JSON in Preference, and starts background tasks that
 * download and unpack theme zips under external storage. Offline, the cached JSON refills the
 * lists. The filter strings, the keys "themedata" to "themedata5", the Constant lists and the
 * adapters are matched by index 0 to 5 and must stay aligned.
 */
package note.swiftkeypad.com.activity;

import android.Manifest;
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
import note.swiftkeypad.com.R;
import note.swiftkeypad.com.adapter.ThemeCatDataDetailAdapter;
import rose.swiftkeypad.com.ads.BannerAdListner;
import note.swiftkeypad.com.ads.ToastAdListener;
import note.swiftkeypad.com.json.getapplist.App_data;
import note.swiftkeypad.com.json.getapplist.Info;
import note.swiftkeypad.com.json.getapplist.Theme;
import note.swiftkeypad.com.notification.notification.NotificationLib;
import rose.swiftkeypad.com.viewpager_indicatior.AutoScrollViewPager;
import rose.swiftkeypad.com.viewpager_indicatior.DefaultIndicatorController;
import rose.swiftkeypad.com.viewpager_indicatior.IndicatorController;

public class MainActivity extends AppCompatActivity {

    /**
     * Set in init from ConnectionDetector and read right after to choose between network requests
     * and cached data; it is null until init runs.
     */
    public static Boolean conn = null;
    ConnectionDetector detectorconn;
    /**
     * Each list shows one category and pairs with the adapter of the same suffix in the next
     * field.
     */
    RecyclerView recyclerView,recyclerView1,recyclerView2,recyclerView3,recyclerView4,recyclerView5;
    ThemeCatDataDetailAdapter themeCatDataDetailAdapter,themeCatDataDetailAdapter1,themeCatDataDetailAdapter2,themeCatDataDetailAdapter3,themeCatDataDetailAdapter4,themeCatDataDetailAdapter5;
    Button activate;
    FrameLayout adBar;
    AdView adView;
    TabLayout tabLayout;
    InterstitialAd interstitialAds;
    CustomPagerAdapter mCustomPagerAdapter;
    private AutoScrollViewPager viewPager;
    Toolbar toolbar;
    Button button[];
    /**
     * Holds the zip link of the theme a DownloadZipfile task last read, and is passed as that
     * task's argument.
     */
    String Url;

    /**
     * Filter values posted to the server. Index i also selects the Preference key ("themedata" for
     * 0, "themedata"+i otherwise), the Constant list and the adapter, so the order here fixes
     * which list each reply lands in.
     */
    String strings[] = {"top hot", "new free", "popular", "top mix", "featured", "top10"};
    /**
     * init replaces this array with freshly looked-up buttons, so click must run after init or
     * every entry is null.
     */
    Button[] moreButton = new Button[6];
    /**
     * Incremented on each successful theme reply and written to the log.
     */
    int count = 0;
    private Gson gson = new Gson();
    /**
     * Gson needs a TypeToken to keep the element type of a generic list, because List<Info>.class
     * cannot express it.
     */
    Type arry_type1 = new TypeToken<List<Info>>() {
    }.getType();
    Type arry_type2 = new TypeToken<List<App_data>>() {
    }.getType();
    ArrayList<App_data> app_datas = new ArrayList<>();
    /**
     * Starting paths only: DownloadZipfile overwrites both for each theme, and unpackZip reads
     * DirectoryName, so it must be set before unpacking.
     */
    String StorezipFileLocation = Environment.getExternalStorageDirectory() + "/DownloadedZip";
    String DirectoryName = Environment.getExternalStorageDirectory() + "/unzipFolder/files/";
    /**
     * Created lazily in setAutoScrollViewPager so a controller assigned earlier is reused.
     */
    protected IndicatorController mController;
    Handler bannerHandler;
    /**
     * getCount returns this length, 4. Page 1 is replaced by an ad, so pages 0, 2 and 3 show
     * first, second and third.
     */
    int[] myImageList = new int[]{R.drawable.first, R.drawable.second, R.drawable.second, R.drawable.third};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // From API 23, storage access is granted at runtime, and init writes to external storage,
        // so building the screen waits for the permission flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestStoragePermission();
        } else {
            init();
            click();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void requestStoragePermission() {

        // permissionsNeeded holds readable labels for the dialog text; permissionsList holds the
        // permission names that are actually requested.
        List<String> permissionsNeeded = new ArrayList<>();

        final List<String> permissionsList = new ArrayList<>();
        // addPermission returns false only when the permission is missing and no rationale is
        // suggested, and in that case the label is queued for the dialog.
        if (!addPermission(permissionsList, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            permissionsNeeded.add("write storage");

        // An empty list means the permission is already granted, so the screen is built at once
        // without asking.
        if (permissionsList.size() > 0) {
            // The OK button requests with code 124, which onRequestPermissionsResult handles.
            // Cancel only dismisses the dialog, so init never runs and the screen stays unbuilt.
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                // Labels are joined with commas; with one label the text is "You need to grant
                // access to write storage".
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                showMessageOKCancel(message,
                        new android.content.DialogInterface.OnClickListener() {
                            @TargetApi(Build.VERSION_CODES.M)
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                                        124);
                            }
                        },new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });
                // Returning here defers init and click until the result callback reports the
                // grant.
                return;
            }
            requestPermissions(permissionsList.toArray(new String[permissionsList.size()]),
                    124);
            return;
        } else {

            init();
            click();

        }


    }

    /**
     * Adds the permission to the list when it is not granted. It returns false only when it is
     * missing and the platform suggests no rationale, and true otherwise, including when already
     * granted.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);

            if (!shouldShowRequestPermissionRationale(permission))
                return false;
        }
        return true;
    }

    /**
     * Shows a two-button dialog; the OK and Cancel listeners come from the caller.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener onClickListener) {
        // From API 11 the dialog is made non-cancelable, so the back key cannot dismiss it without
        // choosing a button.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            new AlertDialog.Builder(MainActivity.this)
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


    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 124:
                // Write access is pre-filled as granted and then overwritten by the real results.
                // With empty arrays, as when the request is interrupted, the lookup still finds
                // granted and init runs. With permissions=[WRITE] and grantResults=[DENIED], the
                // lookup finds DENIED and the toast shows.
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);

                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);


                // The Integer from the map is unboxed for this comparison; the key is always
                // present because of the pre-fill.
                if (perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // All Permissions Granted

                    init();
                    click();
                } else {

                    Toast.makeText(this, "Some Permission is Denied. Please give all Permissions.", Toast.LENGTH_SHORT)
                            .show();
                    // Permission Denied
                }

                break;
            default:
                // Any other request code goes to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * Wires the six "more" buttons and the activate button. It depends on init having looked them
     * up.
     */
    private void click() {

        moreButton[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                // The "name" extra tells MoreActivity which category to show. These labels differ
                // in spelling and case from the filter strings.
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "Top Hot");
                startActivity(intent);

            }
        });
        moreButton[1].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "new Free");
                startActivity(intent);
            }
        });

        moreButton[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "popular");
                startActivity(intent);
            }
        });

        moreButton[3].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "top Mix");
                startActivity(intent);
            }
        });

        moreButton[4].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "featured Theme");
                startActivity(intent);
            }
        });

        moreButton[5].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("TAG", "onClick: " + Constant.themeData);
                new MoreActivity("themedata");
                Intent intent = new Intent(MainActivity.this, MoreActivity.class);
                intent.putExtra("name", "top 10");
                startActivity(intent);
            }
        });


        // Opens a fixed activity in another package, passing this app's package name as an extra.
        activate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.setComponent(new ComponentName("swiftkeypad.com", "swiftkeypad.com.activity.MainActivity"));
                    intent.putExtra("packagename", getPackageName());
                    startActivity(intent);
                } catch (Exception e) {
                    try {

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=swiftkeypad.com"));
                        // NEW_TASK puts the store screen in its own task.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(i);
                    } catch (ActivityNotFoundException anfe) {

                    }

                }
            }
        });

    }


    /**
     * Looks up views, attaches layout managers and adapters, and then either requests fresh data
     * or reloads the cache. It runs once the permission question is settled.
     */
    public void init() {
        // The handler is created on the main thread, so the interstitial loads there 2000 ms
        // later.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        loadInterstitialAd();
                    }
                },
                2000);
        // Runs before any downloads; it only acts if the app folder already exists.
        createNoMediaFile();

        viewPager = (AutoScrollViewPager) findViewById(R.id.viewPager);

        // The collapsing toolbar replaces the one onCreate set as the action bar, and the title
        // comes from this one.
        toolbar = (Toolbar) findViewById(R.id.toolbar_collapse);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.app_name);

        detectorconn = new ConnectionDetector(getApplicationContext());
        conn = detectorconn.isConnectingToInternet();

        activate = (Button) findViewById(R.id.activate);
        adBar = (FrameLayout) findViewById(R.id.addbar);
        // The banner frame stays hidden until the banner listener reports a load through
        // bannerHandler.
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


        // This replaces the array from the field initializer, so click must be called after this
        // line.
        moreButton = new Button[6];
        moreButton[0] = (Button) findViewById(R.id.tophotmore);
        moreButton[1] = (Button) findViewById(R.id.newfreemore);
        moreButton[2] = (Button) findViewById(R.id.popularmore);
        moreButton[3] = (Button) findViewById(R.id.topmixmore);
        moreButton[4] = (Button) findViewById(R.id.featurethememore);
        moreButton[5] = (Button) findViewById(R.id.toptenmore);

        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be
        // attached to two lists.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLinearLayoutManager);

        LinearLayoutManager mLinearLayoutManager1 = new LinearLayoutManager(this);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView1.setLayoutManager(mLinearLayoutManager1);

        LinearLayoutManager mLinearLayoutManager2 = new LinearLayoutManager(this);
        mLinearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView2.setLayoutManager(mLinearLayoutManager2);

        LinearLayoutManager mLinearLayoutManager3 = new LinearLayoutManager(this);
        mLinearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView3.setLayoutManager(mLinearLayoutManager3);

        LinearLayoutManager mLinearLayoutManager4 = new LinearLayoutManager(this);
        mLinearLayoutManager4.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView4.setLayoutManager(mLinearLayoutManager4);

        LinearLayoutManager mLinearLayoutManager5 = new LinearLayoutManager(this);
        mLinearLayoutManager5.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView5.setLayoutManager(mLinearLayoutManager5);


        // The argument is not read by setAutoScrollViewPager; the carousel content comes from
        // myImageList.
        setAutoScrollViewPager(app_datas);
        // Adapters start on the shared Constant lists. Network replies and the cached reload later
        // append through addAllData.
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

        if (conn) {
            for (int i = 0; i < strings.length; i++) {
                // All six requests run at once, and their replies can arrive in any order. Each
                // reply is routed by the filter its handler was given.
                getThemeData(strings[i]);
            }
        }
        else
        {
            // The cache is used only when the first category's entry is not empty. All six
            // categories are then parsed in order, and an exception stops the remaining ones while
            // keeping those already loaded.
            if (!Preference.getThemeData(getApplicationContext(), "themedata").equalsIgnoreCase("")) {
                try {
                    Constant.themeData = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata"), arry_type1);
                    themeCatDataDetailAdapter.addAllData(Constant.themeData);


                    Constant.themeData1 = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata1"), arry_type1);
                    themeCatDataDetailAdapter1.addAllData(Constant.themeData1);


                    Constant.themeData2 = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata2"), arry_type1);
                    themeCatDataDetailAdapter2.addAllData(Constant.themeData2);


                    Constant.themeData3 = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata3"), arry_type1);
                    themeCatDataDetailAdapter3.addAllData(Constant.themeData3);


                    Constant.themeData4 = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata4"), arry_type1);
                    themeCatDataDetailAdapter4.addAllData(Constant.themeData4);


                    Constant.themeData5 = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata5"), arry_type1);
                    themeCatDataDetailAdapter5.addAllData(Constant.themeData5);
                } catch (Exception e) {

                }
            }

        }
        NotificationLib.setNotification(getApplicationContext(), 18000000L, "1");
        NotificationLib.setappPackagename(getApplicationContext(), getPackageName());

    }

    /**
     * Posts one filter value with a 60000 ms timeout. The handler keeps the filter so the reply
     * can be matched to its category.
     */
    private void getThemeData(String s) {
        RequestParams params = new RequestParams();
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        params.put("filter", s);
        client.post("https://themes.example/keyboard_theme/Api_keyboard_theme/theme_list", params, new AsynchronouseThemeData(s));
    }

    /**
     * Attaches a new pager adapter and one indicator sized to the four carousel pages. The
     * indicator follows each page selection.
     */
    public void setAutoScrollViewPager(ArrayList<App_data> app_data) {
        mCustomPagerAdapter = new CustomPagerAdapter(getApplicationContext());

        if (viewPager != null) {
            viewPager.setAdapter(mCustomPagerAdapter);
            // Cycling is turned off, so auto-scroll does not wrap from the last page back to the
            // first.
            viewPager.setCycle(false);
            viewPager.setStopScrollWhenTouch(true);
            if (mController == null) {
                mController = new DefaultIndicatorController();
            }
            FrameLayout indicatorContainer = (FrameLayout) findViewById(R.id.indicator_container);
            if (indicatorContainer != null) {
                // Each call adds another indicator view to the container.
                indicatorContainer.addView(mController.newInstance(getApplicationContext()));
            }
            // The indicator count uses the same array length that CustomPagerAdapter.getCount
            // returns, so dots and pages match.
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
     * Handles one category per run. onPreExecute picks that category's cached list by zipCounter
     * on the UI thread. doInBackground downloads and unpacks each theme's zip. onPostExecute
     * advances zipCounter and starts the next run while it is below 6.
     */
    class DownloadZipfile extends AsyncTask<String, String, String> {
        /**
         * Set to "true" or "false" for the most recent theme processed.
         */
        String result = "";
        ArrayList<Info> infos = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // When the first cache entry is empty, or zipCounter is 6 or more, infos stays an
            // empty list and doInBackground does nothing. For example, zipCounter 2 reads
            // "themedata2".
            if (!Preference.getThemeData(getApplicationContext(), "themedata").equalsIgnoreCase("")) {
                if (zipCounter == 0) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata"), arry_type1);
                } else if (zipCounter == 1) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata1"), arry_type1);
                } else if (zipCounter == 2) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata2"), arry_type1);
                } else if (zipCounter == 3) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata3"), arry_type1);
                } else if (zipCounter == 4) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata4"), arry_type1);
                } else if (zipCounter == 5) {
                    infos = gson.fromJson(Preference.getThemeData(getApplicationContext(),
                            "themedata5"), arry_type1);
                }
            }
        }

        @Override
        protected String doInBackground(String... aurl) {
            if (!Preference.getThemeData(getApplicationContext(), "themedata").equalsIgnoreCase("")) {
                for (int i = 0; i < infos.size(); i++) {
                    // Each theme gets <external>/<package>/<theme_package_name>.zip and the folder
                    // <external>/<package>/<theme_name>/. These are shared fields because
                    // unpackZip reads DirectoryName.
                    StorezipFileLocation = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + infos.get(i).getTheme_package_name() + ".zip";
                    Url = infos.get(i).getTheme_img_zip();
                    DirectoryName = Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + infos.get(i).getTheme_name() + "/";
                    int count;
                    try {
                        File baseDir = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName());
                        // Names from the server that resolve outside the app folder are skipped.
                        // For example, a theme name "../x" makes the canonical path leave the
                        // base, so the result is "false" and the next theme is tried.
                        if (!isInsideDir(baseDir, new File(StorezipFileLocation))
                                || !isInsideDir(baseDir, new File(DirectoryName))) {
                            result = "false";
                            continue;
                        }
                        URL url = new URL(Url);
                        URLConnection conexion = url.openConnection();
                        conexion.connect();
                        conexion.getContentLength();
                        InputStream input = new BufferedInputStream(url.openStream());
                        File file = new File(StorezipFileLocation);
                        Log.d("TAG", "unzip: getparent    " + StorezipFileLocation);
                        // This is the zip's parent, the app folder itself; mkdir creates that
                        // single level.
                        File dir = new File(file.getParent() + "/");
                        if (!dir.exists()) {


                            dir.mkdir();


                        }

                        OutputStream output = new FileOutputStream(StorezipFileLocation);
                        byte data[] = new byte[1024];
                        long total = 0;
                        // Copies the download in 1024-byte chunks until read returns -1; total
                        // counts the bytes written.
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
                        // Unpacking runs only after both streams are closed, so the zip file is
                        // complete on disk.
                        unpackZip(StorezipFileLocation);
                    } catch (Exception e) {
                        e.printStackTrace();
                        result = "false";
                    }
                }
            }
            return null;

        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);
        }

        @Override
        protected void onPostExecute(String unused) {
            // zipCounter is an activity field shared by every task, including those started by
            // each server reply. Each finished task advances it once, and the category a new task
            // reads depends on how many tasks have finished before that task's onPreExecute.
            zipCounter = zipCounter + 1;
            // only the six theme categories have zips to fetch
            if (zipCounter < 6) {
                DownloadZipfile downloadZipfile = new DownloadZipfile();
                downloadZipfile.execute(Url);
            }
        }
    }

    /**
     * Canonical paths resolve ".." and links before comparing. Adding the separator stops a
     * sibling such as /base2 from matching /base, and the base itself returns false. IOException
     * from resolving is passed to the caller.
     */
    private static boolean isInsideDir(File base, File target) throws IOException {
        return target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
    }

    /**
     * Extracts the zip at path into the folder named by DirectoryName, which the caller must set
     * first. It returns true only when every entry has been read without an IOException.
     */
    private boolean unpackZip(String path) {
        InputStream is;
        ZipInputStream zis;
        boolean b = false;

        try {
            String filename;
            is = new FileInputStream(path);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;


            while ((ze = zis.getNextEntry()) != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int count;

                filename = ze.getName();

                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (!new File(DirectoryName).exists()) {
                    new File(DirectoryName).mkdir();
                }

                // skip entries that would be written outside the target directory
                if (!new File(DirectoryName + filename).getCanonicalPath()
                        .startsWith(new File(DirectoryName).getCanonicalPath() + File.separator)) {
                    zis.closeEntry();
                    continue;
                }
                // a folder entry makes its folder, and a file's folders are made before it is written
                if (ze.isDirectory()) {
                    new File(DirectoryName + filename).mkdirs();
                    zis.closeEntry();
                    continue;
                }
                // Creates any missing folders for a file entry like "img/a.png" before it is
                // opened for writing.
                new File(DirectoryName + filename).getParentFile().mkdirs();

                FileOutputStream fout = new FileOutputStream(DirectoryName + filename);

                // reading and writing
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

            // Only after the last entry does b become true. An IOException at any point returns
            // false.
            zis.close();
            b = true;
        } catch (IOException e) {
            e.printStackTrace();

            b = false;
        }


        return b;
    }

    /**
     * Index 0 to 5 of the category whose cached list the next DownloadZipfile run reads.
     */
    int zipCounter = 0;

    /**
     * Receives one category's reply. The stored filter decides which list, cache key and adapter
     * get the data.
     */
    class AsynchronouseThemeData extends AsyncHttpResponseHandler {
        // the filter this reply answers; replies may come in any order
        String name;

        public AsynchronouseThemeData(String s) {
            name = s;
        }

        @Override
        public void onStart() {
            super.onStart();


        }

        /**
         * The body is parsed as a Theme. Its info list is appended to the shared list and the
         * adapter, and the cache key is overwritten with just this reply's list.
         */
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            String response = new String(bytes);
            Log.d("TAG", "theme :" + response);
            Theme themeInfo = gson.fromJson(new String(bytes), Theme.class);
            Log.d("TAG", "onSuccess: " + count);
            Log.d("TAG", "onSuccess12: " + themeInfo.getInfo());


            // Matching ignores case, so the filter is compared in the same form it was sent.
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

            // Every successful reply starts a zip task, so up to six tasks can be queued from the
            // replies alone, besides the ones each task starts itself.
            DownloadZipfile downloadZipfile = new DownloadZipfile();
            downloadZipfile.execute(Url);

        }


        /**
         * A failed request changes nothing: that category keeps whatever it held, and the cache is
         * not read on this path.
         */
        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {


        }


    }


    /**
     * Writes a one-byte ".nomedia" marker into <external>/<package>/ so media scanners skip the
     * theme images. It acts only when that folder already exists and the marker is missing.
     */
    public void createNoMediaFile() {
        //using getExternalStorageDirectory to get the SDCard path
        File filepath = Environment.getExternalStorageDirectory();
        File file_dir = new File(filepath.getAbsolutePath() + "/" + getPackageName() + "/");

        if (file_dir.exists()) {
            //check if file exits or not
            try {
                File nomediafiles = new File(file_dir, ".nomedia");
                if (!nomediafiles.exists()) {
                    // if the file doesn't exist, create a new one.

                    OutputStream out = new FileOutputStream(nomediafiles);
                    out.write(0);
                    out.close();

                    // Update Gallery about no media file
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri contentUri = Uri.fromFile(nomediafiles);
                    mediaScanIntent.setData(contentUri);
                    // The scan broadcast tells the media store to re-read the folder now that the
                    // marker is there.
                    sendBroadcast(mediaScanIntent);

                }
            } catch (Exception e) {
                Log.e("TAG", "error writing file");
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds the four carousel pages: page 1 is a native ad and the others are images from
     * myImageList.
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
            // Pages are identified by the view itself, which instantiateItem returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = null;
            // Only position 1 becomes an ad page; its image in myImageList is never shown.
            if (position == 1) {
                itemView = mLayoutInflater.inflate(R.layout.adslayout, container, false);
                final FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.nativeframe);
                try {
                    NativeExpressAdView nativeExpressAdView = new NativeExpressAdView(mContext);
                    nativeExpressAdView.setAdUnitId(getString(R.string.nativeId));
                    // Tablets get a 350 dp tall full-width ad and other screens 250 dp. Any
                    // exception leaves the ad frame empty.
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

            } else {
                itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
                ImageView imageView = (ImageView) itemView.findViewById(R.id.imageView);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(myImageList[position]);

            }

            // The page is added to the container here, and destroyItem removes it.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The cast requires the root of both page layouts to be a LinearLayout; any other root
            // would throw ClassCastException.
            container.removeView((LinearLayout) object);
        }
    }


    /**
     * Adds a smart banner, centered horizontally, to the given frame and loads it.
     */
    private void LoadBannerAd(FrameLayout frame) {

        // The handler shows the hidden frame when BannerAdListner reports BANNER_LOADED. Returning
        // false lets the message go on to the handler's own handling.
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
     * Builds and loads an interstitial, then shows it as soon as it finishes loading.
     */
    public void loadInterstitialAd() {
        int min_counter = 1;
        int max_counter = 2;
        Random rand = new Random();
        // nextInt(2) returns 0 or 1, so randomNum is 1 or 2; it is only logged.
        int randomNum = rand.nextInt(max_counter) + min_counter;
        Log.d("TAG", "loadInterstitialAd: " + randomNum);
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getString(R.string.interstial));
        Log.e("device id", "" + AdRequest.DEVICE_ID_EMULATOR);
        AdRequest adRequest;
        adRequest = new AdRequest.Builder().build();

        interstitialAds.loadAd(adRequest);
        // The listener is attached right after loadAd is called. The ad is shown from onAdLoaded,
        // and only after isLoaded confirms it.
        interstitialAds.setAdListener(new ToastAdListener(this) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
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

    /**
     * Masks the screen-size bits of screenLayout. Size classes large and xlarge compare at or
     * above LARGE and count as tablets; normal and small do not.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }


}
