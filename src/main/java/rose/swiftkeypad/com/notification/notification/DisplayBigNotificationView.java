/*
 * Full-screen activity that shows the title, description, logo and banner of one app, taken from
 * the intent extras AppOnOffNotifyReceiver puts on its notification. init must run after
 * setContentView, because it looks up views in that layout and then fills them. Picasso loads both
 * images from their URLs in the background. Tapping tvApply opens a store details page for the
 * packagename extra through an ACTION_VIEW intent.
 */
package rose.swiftkeypad.com.notification.notification;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import rose.swiftkeypad.com.R;

public class DisplayBigNotificationView extends Activity {

    ImageView ivLogo, ivBanner;
    TextView tvTitle, tvDesc, tvApply;
    String title, desc, logo, banner, packagename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.view_bignotification);
        init();

    }

    public void init() {

        // An extra reads as null if the sender did not put it; AppOnOffNotifyReceiver puts all
        // five in both of its branches.
        title = getIntent().getStringExtra("title");
        logo = getIntent().getStringExtra("logo");
        banner = getIntent().getStringExtra("banner");
        desc = getIntent().getStringExtra("desc");
        packagename = getIntent().getStringExtra("packagename");

        //Initialize
        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvApply = (TextView) findViewById(R.id.tvApply);

        tvTitle.setText(title);
        tvDesc.setText(desc);
        Log.e("banner", "" + logo);
        Picasso.with(DisplayBigNotificationView.this).load(logo).into(ivLogo);

        Picasso.with(DisplayBigNotificationView.this).load(banner).into(ivBanner);

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The package name becomes the id query value; a null extra would put the text
                // "null" there.
                String url = "https://play.google.com/store/apps/details?id=" + packagename;
                // ACTION_VIEW lets any app that handles this https URL open it, such as a browser
                // or a store app; if none can, startActivity throws ActivityNotFoundException.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
    }
}
