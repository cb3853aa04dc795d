/*
 * Shows up to five themes in a row, each with its name and a Picasso-loaded icon, and opens
 * ThemeDetailActivity on tap. Binding a theme also works out where its zip and its unpacked folder
 * belong, under a folder in external storage named after the app package. If both paths stay
 * inside that folder and the zip is not there yet, binding starts a DownloadZipfile task. The task
 * copies those paths when it is created, downloads the zip and has unpackZip extract it, skipping
 * entries that would land outside the target folder.
 */
package note.swiftkeypad.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import note.swiftkeypad.com.R;
import rose.swiftkeypad.com.activity.ThemeDetailActivity;
import note.swiftkeypad.com.json.getapplist.Info;

public class ThemeCatDataDetailAdapter extends RecyclerView.Adapter<ThemeCatDataDetailAdapter.ViewHolder> {
    ArrayList<Info> itemList = new ArrayList<>();
    Context context;
    /**
     * Starting address; onBindViewHolder replaces it with each bound theme's zip address before
     * any download starts.
     */
    String Url = "http://themes.example/app/keyboard_theme/uploads/themeimg/1477203602_9K4Rp38xXzi4XG0TLZbW.zip";
    String unzipLocation = Environment.getExternalStorageDirectory() + "/unzipFolder/";
    /**
     * Overwritten on each bind with <storage>/<package>/<theme package name>.zip. The download
     * task copies this value when it is created.
     */
    String StorezipFileLocation = Environment.getExternalStorageDirectory() + "/DownloadedZip";
    /**
     * Overwritten on each bind with <storage>/<package>/<theme name>/. The trailing separator
     * matters because unpackZip joins this with entry names by plain string concatenation.
     */
    String DirectoryName = Environment.getExternalStorageDirectory() + "/unzipFolder/files/";
    private int BUFFER = 1024;
    private final LayoutInflater mInflater;


    public ThemeCatDataDetailAdapter(Context context, ArrayList<Info> itemList) {
        this.context = context;
        this.itemList = itemList;

        mInflater = LayoutInflater.from(context);
    }

    public void addAllData(ArrayList<Info> itemList) {
        this.itemList.clear();
        this.itemList = itemList;
        // Same swap as the other adapters: the clear also empties the list the caller passed in
        // before.
        Log.d("TAG", "addAllData: " + itemList.size());
        notifyDataSetChanged();
    }

    @Override
    public ThemeCatDataDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeCatDataDetailAdapter.ViewHolder(mInflater.inflate(R.layout.raw_theme_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ThemeCatDataDetailAdapter.ViewHolder holder, final int position) {
        holder.textView.setText("" + itemList.get(position).getTheme_name());
        Log.d("TAG", "onBindViewHolder: " + itemList.size());
        Picasso.with(context).load("http:" + itemList.get(position).getTheme_icon()).into(holder.imageView);
        // The theme package name and theme name come from server data, so both paths are checked
        // below before use. For example, a theme name of "../x" resolves to <storage>/x, outside
        // the base folder, and is rejected.
        StorezipFileLocation = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/" + itemList.get(position).getTheme_package_name() + ".zip";
        Log.d("TAG", "onBindViewHolder: " + StorezipFileLocation);
        Url = itemList.get(position).getTheme_img_zip();
        DirectoryName = Environment.getExternalStorageDirectory() + "/" + context.getPackageName() + "/" + itemList.get(position).getTheme_name() + "/";
        File baseFolder = new File(Environment.getExternalStorageDirectory() + "/" + context.getPackageName());
        File zipfile = new File(StorezipFileLocation);
        // If either path escapes the base folder, the item is only logged. An existing zip counts
        // as already handled, and nothing is fetched again.
        if (!isInsideFolder(baseFolder, zipfile) || !isInsideFolder(baseFolder, new File(DirectoryName))) {
            Log.d("TAG", "invalid theme path: " + StorezipFileLocation);
        } else if (!zipfile.exists()) {
            // An AsyncTask instance can run only once, so each bind makes a fresh one, which
            // captures the paths just computed.
            DownloadZipfile downloadZipfile = new DownloadZipfile();
            downloadZipfile.execute(Url);
        } else {
            Log.d("TAG", "exist: ");
        }

        holder.relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FLAG_ACTIVITY_NEW_TASK lets this start from a context that may not be an
                // activity.
                context.startActivity(new Intent(context, ThemeDetailActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("name", itemList.get(position).getTheme_name()).putExtra("packagename", itemList.get(position).getTheme_package_name()).putExtra("image", itemList.get(position).getTheme_img_zip()));
            }
        });

    }

    @Override
    public int getItemCount() {
        // Caps the row at five items: 3 items give 3, 5 give 5 and 8 give 5, since both of the
        // last two branches yield 5.
        int count = 0;
        Log.e("Size", Environment.getDataDirectory() + "   " + Environment.getDownloadCacheDirectory());
        if (itemList.size() < 5) {
            Log.e("Size", "" + itemList.size());
            count = itemList.size();
        } else if (itemList.size() > 5) {
            count = 5;
            Log.e("Size remove", "" + itemList.size());
            Log.e("", "");
        } else {
            count = 5;
        }
        return count;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;
        RelativeLayout relativeLayout;

        public ViewHolder(View convertView) {
            super(convertView);
            imageView = (ImageView) convertView.findViewById(R.id.theme_image);
            textView = (TextView) convertView.findViewById(R.id.themename);
            relativeLayout = (RelativeLayout) convertView.findViewById(R.id.theme);
        }
    }

    /**
     * Compares canonical paths, which resolve ".." and symbolic links. The base plus a separator
     * must be the prefix, so a sibling such as <base>-other does not match and the base folder
     * itself does not count as inside. An IOException while resolving counts as outside.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            return target.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Unzip the file
     *
     * @param pathToZipFile zip file path with zip file name
     * @param DirectoryName  folder the theme is unpacked into
     */
    private boolean unpackZip(String pathToZipFile, String DirectoryName) {
        InputStream is;
        ZipInputStream zis;
        try {
            String filename;
            is = new FileInputStream(pathToZipFile);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            // Entries are read in order; each file is written out in full before getNextEntry
            // moves to the next one.
            while ((ze = zis.getNextEntry()) != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                filename = ze.getName();
                // Need to create directories if not exists, or
                // it will generate an Exception...
                if (!new File(DirectoryName).exists()) {
                    // mkdir makes only the last folder, so the parent of DirectoryName must
                    // already exist. The download task made <storage>/<package> before calling
                    // this.
                    new File(DirectoryName).mkdir();
                }
                // skip entries whose path would leave the target directory
                if (!new File(DirectoryName, filename).getCanonicalPath()
                        .startsWith(new File(DirectoryName).getCanonicalPath() + File.separator)) {
                    // closeEntry skips the rest of this entry's data, so the next getNextEntry
                    // starts at the following entry.
                    zis.closeEntry();
                    continue;
                }
                // a folder entry makes its folder, and a file's folders are made before it is written
                if (ze.isDirectory()) {
                    new File(DirectoryName, filename).mkdirs();
                    zis.closeEntry();
                    continue;
                }
                new File(DirectoryName, filename).getParentFile().mkdirs();
                // A file of the same name already on disk is overwritten.
                FileOutputStream fout = new FileOutputStream(DirectoryName + filename);
                // Each chunk is copied out through baos, so the file gets exactly the bytes read.
                // For example, a 2500-byte entry could arrive as reads of 1024, 1024 and 452.
                while ((count = zis.read(buffer)) != -1) {
                    baos.write(buffer, 0, count);
                    byte[] bytes = baos.toByteArray();
                    fout.write(bytes);
                    baos.reset();
                }
                fout.close();
                zis.closeEntry();
            }
            zis.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    // ----------------Downloading zip file AsyncTask task    -----------------
    class DownloadZipfile extends AsyncTask<String, String, String> {
        /**
         * result carries the outcome from doInBackground to onPostExecute, because doInBackground
         * always returns null.
         */
        String result = "";
        // this theme's paths, taken when the download is started; the adapter's fields move on with each bound item
        String StorezipFileLocation = ThemeCatDataDetailAdapter.this.StorezipFileLocation;
        String DirectoryName = ThemeCatDataDetailAdapter.this.DirectoryName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String doInBackground(String... aurl) {
            try {
                URL url = new URL(aurl[0]);
                URLConnection conexion = url.openConnection();
                conexion.connect();
                conexion.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream());
                File zipFile = new File(StorezipFileLocation);
                Log.d("TAG", "unzip: getparent    " + StorezipFileLocation);
                // Makes only the zip's immediate parent, <storage>/<package>, using mkdir.
                File dir = new File(zipFile.getParent() + "/");
                if (!dir.exists()) {
                    dir.mkdir();
                }
                OutputStream output = new FileOutputStream(StorezipFileLocation);
                byte data[] = new byte[1024];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    total += count;
                    output.write(data, 0, count);
                }
                output.close();
                input.close();
                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(dir.getParentFile());
                mediaScanIntent.setData(contentUri);
                // result becomes "true" only when both the download and the unpack succeed.
                // unpackZip reports failure by its return value rather than by throwing, so only
                // download errors reach the catch below.
                result = "true";
                if (!unpackZip(StorezipFileLocation, DirectoryName)) {
                    result = "false";
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = "false";
                // a broken download leaves no zip behind, so the theme is fetched again when next shown
                new File(StorezipFileLocation).delete();
            }
            return null;
        }

        protected void onProgressUpdate(String... progress) {
            Log.d("ANDRO_ASYNC", progress[0]);

        }

        @Override
        protected void onPostExecute(String unused) {
            if (result.equalsIgnoreCase("true")) {


            }
        }
    }
}
