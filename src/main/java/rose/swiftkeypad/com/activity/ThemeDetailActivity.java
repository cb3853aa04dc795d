/*
 * Shows one theme's preview. onCreate reads the theme name, sets up the toolbar with a back arrow,
 * registers the activity with MainActivity as a LoadZipFile listener, and calls refresh once.
 * refresh scans the theme's folder and puts the first matching image into the ImageView. It can
 * run again later through the listener, once more files have been unpacked.
 */
package rose.swiftkeypad.com.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.util.Arrays;

import rose.swiftkeypad.com.R;

/**
 * Page of one theme: the toolbar holds its name and the page shows the first image, by file name,
 * unpacked from its zip into <external storage>/<app package>/<name>/. It reloads that image when
 * MainActivity's download pass ends.
 */
public class ThemeDetailActivity extends AppCompatActivity implements MainActivity.LoadZipFile {

    Toolbar toolbar;
    ImageView imageView;
    String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_detail);
        // The name sets the toolbar title and also names the folder that refresh reads, so both
        // depend on the "name" extra.
        name = getIntent().getStringExtra("name");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Concatenating with "" turns a missing extra into the title "null" rather than passing
        // null.
        getSupportActionBar().setTitle("" + name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        imageView = (ImageView) findViewById(R.id.theme_preview);
        // Registering before the first refresh means a later MainActivity signal can reach this
        // screen.
        MainActivity.LoadInterface(this);
        refresh();
    }

    @Override
    public void refresh() {
        // listFiles returns null when the folder does not exist yet, so the method leaves the view
        // as it is until files arrive.
        File[] files = new File(Environment.getExternalStorageDirectory() + "/" + getPackageName() + "/" + name + "/").listFiles();
        if (files == null) {
            return;
        }
        // Sorting by path makes the choice stable: "a.png" is shown before "b.jpg", whatever order
        // the file system lists them in.
        Arrays.sort(files);
        for (File file : files) {
            // Lowercasing lets "COVER.PNG" match the ".png" check.
            String fileName = file.getName().toLowerCase();
            if (file.isFile() && (fileName.endsWith(".png") || fileName.endsWith(".jpg")
                    || fileName.endsWith(".jpeg") || fileName.endsWith(".webp") || fileName.endsWith(".gif"))) {
                imageView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
                return;
            }
        }
    }
}
