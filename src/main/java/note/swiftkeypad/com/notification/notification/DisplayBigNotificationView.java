/*
 * Full-screen activity that shows one promoted app. It reads the title, logo, banner, desc and
 * packagename extras from the launching intent, puts the two texts into the layout and has Picasso
 * fetch the logo and banner images into their views. Tapping the apply text opens the Play Store
 * details page for packagename. AppOnOffNotifyReceiver builds the intent that starts it, under the
 * same five extra keys.
 */
package note.swiftkeypad.com.notification.notification;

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

import note.swiftkeypad.com.R;

public class DisplayBigNotificationView extends Activity {
    TextView tvTitle, tvDesc, tvApply;
    ImageView ivLogo, ivBanner;
    String title, logo, banner, desc, packagename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //remove notification bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The layout must be set before init runs, because init looks views up by id and
        // findViewById returns null until a content view exists.
        setContentView(R.layout.view_bignotification);
        init();
    }

    public void init() {
        // These keys must match the putExtra keys in AppOnOffNotifyReceiver; a missing extra comes
        // back as null, and setText(null) shows empty text.
        title = getIntent().getStringExtra("title");
        logo = getIntent().getStringExtra("logo");
        banner = getIntent().getStringExtra("banner");
        desc = getIntent().getStringExtra("desc");
        packagename = getIntent().getStringExtra("packagename");

        ivLogo = (ImageView) findViewById(R.id.ivLogo);
        ivBanner = (ImageView) findViewById(R.id.ivBanner);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvDesc = (TextView) findViewById(R.id.tvDesc);
        tvApply = (TextView) findViewById(R.id.tvApply);

        tvTitle.setText(title);
        tvDesc.setText(desc);
Log.e("banner",""+logo);
        Picasso.with(this).load(logo).into(ivLogo);
        Picasso.with(this).load(banner).into(ivBanner);

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is appended as is, so a missing packagename extra gives a
                // details URL ending in id=null.
                String url = "https://play.google.com/store/apps/details?id=" + packagename;
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                // startActivity throws ActivityNotFoundException if no installed app can handle
                // this ACTION_VIEW URL.
                startActivity(i);

            }
        });

    }
}
