/*
 * Shows one cached theme category as a grid. The category label arrives as the "name" intent
 * extra. It chooses which preference key's saved JSON is parsed with Gson into a list of Info, and
 * that list feeds a MoreAdapter. Creating the screen also starts loading an interstitial ad, which
 * shows itself as soon as it loads. The toolbar's up arrow acts as back.
 */
package note.swiftkeypad.com.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import note.swiftkeypad.com.Preference;
import note.swiftkeypad.com.R;
import note.swiftkeypad.com.adapter.MoreAdapter;
import note.swiftkeypad.com.ads.ToastAdListener;
import note.swiftkeypad.com.json.getapplist.Info;

public class MoreActivity extends AppCompatActivity {

    Toolbar toolbar;
    RecyclerView recyclerView;
    private GridLayoutManager mLayoutManager;
    private ArrayList<Info> themeData = new ArrayList<>();
    private Gson gson = new Gson();
    /**
     * Gson needs this TypeToken to keep the List<Info> element type at runtime. Parsing against
     * plain List.class would give generic maps instead of Info objects.
     */
    Type arry_type1 = new TypeToken<List<Info>>() {
    }.getType();
    String arry_type;
    InterstitialAd interstitialAds;

    public MoreActivity() {
    }

    /**
     * Android creates activities through the no-argument constructor, so arry_type is set only
     * when code calls this constructor directly.
     */
    public MoreActivity(String arry_type) {
        this.arry_type = arry_type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.morelayout);
        // init() must run before click(), because click() uses the toolbar that init() looks up.
        init();
        click();
    }

    private void click() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void init() {
        loadInterstitialAd();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        String name = getIntent().getStringExtra("name");
        // The "name" extra must be present and non-empty, because substring(0, 1) needs at least
        // one character. For example, "popular" becomes "Popular".
        name = name.substring(0, 1).toUpperCase() + name.substring(1);
        getSupportActionBar().setTitle("" + name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimaryDark));
        }
        recyclerView = (RecyclerView) findViewById(R.id.morerecyclerview);

        // Screens sized large or extra-large get three columns; smaller screens get two.
        if (isTablet(getApplicationContext())) {
            mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        } else {
            mLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        }

        recyclerView.setLayoutManager(mLayoutManager);
        // Matches the label case-insensitively to one of six cache keys. For example, "Top Hot"
        // reads "themedata" and "top 10" reads "themedata5". A label that matches none keeps the
        // empty list from the field initialiser.
        if (name.equalsIgnoreCase("Top Hot")) {
            themeData = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata"), arry_type1);
        } else if (name.equalsIgnoreCase("new free")) {
            themeData = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata1"), arry_type1);
        } else if (name.equalsIgnoreCase("popular")) {
            themeData = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata2"), arry_type1);
        } else if (name.equalsIgnoreCase("top mix")) {
            themeData = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata3"), arry_type1);
        } else if (name.equalsIgnoreCase("featured theme")) {
            themeData = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata4"), arry_type1);
        } else if (name.equalsIgnoreCase("top 10")) {
            themeData = gson.fromJson(Preference.getThemeData(getApplicationContext(), "themedata5"), arry_type1);
        }
        // Gson returns null for the empty string that getThemeData gives when nothing was saved.
        // This guard keeps null away from the adapter.
        if (themeData == null) {
            // no cache yet for this category
            themeData = new ArrayList<>();
        }
        Log.d("TAG", "init: " + themeData);
        MoreAdapter moreAdapter = new MoreAdapter(getApplicationContext(), themeData);
        recyclerView.setAdapter(moreAdapter);
    }

    /**
     * Masks out the size bits of screenLayout, so both LARGE and XLARGE compare at or above
     * SCREENLAYOUT_SIZE_LARGE.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public void loadInterstitialAd() {
        int count = 1;
        Random random = new Random();
        count = random.nextInt(2) + 1;
        Log.d("TAG", "loadInterstitialAd: " + count);
        // Each call builds a new InterstitialAd tied to this activity.
        interstitialAds = new InterstitialAd(this);
        interstitialAds.setAdUnitId(getString(R.string.interstial));

        Log.e("device id", "" + AdRequest.DEVICE_ID_EMULATOR);
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequest);

        // ToastAdListener's own handling runs first through super. The ad is then shown at once if
        // it is ready, so it appears over this screen right after loading.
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


}
