/*
 * Shows a notification about one listed app each time the screen turns on. onReceive ignores
 * screen-off; five seconds after screen-on it checks the valid_notification switch and picks a
 * random entry from the JSON list cached through NotificationUtils. If that cache is empty,
 * getAppList asks the server, and AppListResponseHandler appends the reply's entries to the cache
 * and shows one of them. displayNotification puts the chosen title, description, logo, banner and
 * package name as extras for DisplayBigNotificationView and posts once Picasso delivers an image.
 * The context field set in onReceive is read later by the runnable, displayNotification and the
 * handler.
 */
package rose.swiftkeypad.com.notification.receiver;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rose.swiftkeypad.com.R;
import rose.swiftkeypad.com.notification.notification.DisplayBigNotificationView;
import rose.swiftkeypad.com.notification.notification.NotificationLib;
import rose.swiftkeypad.com.notification.object.Data;
import rose.swiftkeypad.com.notification.object.NotificationInfo;
import rose.swiftkeypad.com.notification.utils.NotificationUtils;

public class AppOnOffNotifyReceiver extends BroadcastReceiver {
    Context context;
    /**
     * Gson type token for List<Data>, used for every read of the cached list; Gson builds an
     * ArrayList for a List target, which the ArrayList assignments depend on.
     */
    Type type = new TypeToken<List<Data>>() {
    }.getType();

    /**
     * Holds the last parsed server reply; it is written only in AppListResponseHandler.onSuccess.
     */
    NotificationInfo notificationInfo;
    // Picasso holds targets only weakly; these keep the pending loads alive.
    com.squareup.picasso.Target logoTarget, bannerTarget;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // Stored because the delayed runnable, displayNotification and the response handler all
        // use the context after onReceive has returned.
        this.context = context;
        // Screen-off falls into an empty branch; only screen-on can lead to a notification.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            // The Handler is bound to the looper of the thread running onReceive, so the check
            // runs there 5000 ms later and reads the switch and the cache at that moment rather
            // than at broadcast time.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    // startNotification stores 1 and stopNotification stores 0; any value other
                    // than 1 skips everything, including the server request.
                    if (NotificationUtils.getIntegerFromUserDefaults(context, "valid_notification") == 1) {
                        // An empty cached string means no list has been saved yet, so the list is
                        // requested from the server; a cache holding an empty JSON array also
                        // leads to a request.
                        if (!NotificationUtils.getData(context).equals("")) {
                            // If the cached text parses to null, neither a notification nor a
                            // request follows.
                            ArrayList<Data> datalist = new Gson().fromJson(NotificationUtils.getData(context), type);
                            if (datalist != null) {
                                if (datalist.size() > 0) {
                                    // Shuffling this local copy makes get(0) a random pick; with
                                    // three cached entries, each has a one-in-three chance. The
                                    // saved cache keeps its order.
                                    Collections.shuffle(datalist);
                                    // The stored logo gets "https:" put in front of it, while the
                                    // banner is passed exactly as stored.
                                    displayNotification(datalist.get(0).getTitle(), datalist.get(0).getDesc(), "https:" + datalist.get(0).getLogo(), datalist.get(0).getBanner(), datalist.get(0).getPackagename());
                                    Log.e("scrren on", "true");
                                } else getAppList(NotificationLib.getId(context));
                            }
                        } else getAppList(NotificationLib.getId(context));
                    }
                }
            }, 5000);
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void displayNotification(String title, String desc, String logo, String banner, String packagename) {
        Intent notificationIntent = null;

        // LOLLIPOP_MR1 is API 22. From there on the notification carries a big-picture banner and
        // a back stack; older versions get a plain notification once the logo loads.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            notificationIntent = new Intent(context, DisplayBigNotificationView.class);

            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("logo", logo);
            notificationIntent.putExtra("banner", banner);
            notificationIntent.putExtra("desc", desc);
            notificationIntent.putExtra("packagename", packagename);
            try {
                // Looks up the icon of the package saved by setappPackagename; a missing package
                // is only logged, and an icon that is not a bitmap (adaptive or vector) gives none.
                Drawable d = context.getPackageManager().getApplicationIcon(NotificationLib.getpackagename(context));

                Bitmap bitmap = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null; // Icon
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // One builder is shared by both Picasso callbacks: the logo callback only sets the
            // large icon and the banner callback builds and posts, so the icon appears only if the
            // logo arrives first.
            NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
            nb.setSmallIcon(R.drawable.iv_notification);
            nb.setContentTitle(title);
            nb.setContentText(desc);
            nb.setTicker("");

            // The logo is scaled to 100 by 100 pixels before it becomes the large icon.
            Picasso.with(context)
                    .load(logo).resize(100, 100).into(logoTarget = new com.squareup.picasso.Target() {
                @Override
                public void onPrepareLoad(Drawable arg0) {
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                    nb.setLargeIcon(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable arg0) {
                }
            });
            // notificationIntent is assigned twice, so it is not effectively final; this copy lets
            // the anonymous banner callback capture it.
            final Intent finalNotificationIntent = notificationIntent;
            Picasso.with(context)
                    .load(banner).into(bannerTarget = new com.squareup.picasso.Target() {
                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                    // The banner becomes a big-picture style with the description as summary text,
                    // shown when the notification is expanded.
                    android.support.v4.app.NotificationCompat.BigPictureStyle s = new android.support.v4.app.NotificationCompat.BigPictureStyle().bigPicture(bitmap);
                    s.setSummaryText(desc);
                    nb.setStyle(s);
                    // The parents declared for DisplayBigNotificationView are added to the stack
                    // ahead of the intent itself.
                    TaskStackBuilder TSB = TaskStackBuilder.create(context);
                    TSB.addParentStack(DisplayBigNotificationView.class);
                    TSB.addNextIntent(finalNotificationIntent);
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses any matching pending intent
                    // but replaces its extras, so a tap opens the most recently chosen app.
                    PendingIntent resultPendingIntent = TSB.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    nb.setContentIntent(resultPendingIntent);
                    nb.setAutoCancel(true);
                    NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 11221 makes each notification on this path replace the previous
                    // one instead of stacking.
                    mNotificationManager.notify(11221, nb.build());
                }

                // A failed banner load ends here, so on this path no notification is posted at
                // all.
                @Override
                public void onBitmapFailed(Drawable arg0) {

                }

                @Override
                public void onPrepareLoad(Drawable arg0) {

                }
            });
        } else {
            Bitmap icon = null;
            // Below API 22 the same extras are sent through the compat builder (a small icon from
            // a bitmap and setColor need newer versions) and a plain pending intent.
            Intent mainIntent = new Intent(context, DisplayBigNotificationView.class);
            mainIntent.putExtra("title", title);
            mainIntent.putExtra("logo", logo);
            mainIntent.putExtra("banner", banner);
            mainIntent.putExtra("desc", desc);
            mainIntent.putExtra("packagename", packagename);
            try {
                Drawable d = context.getPackageManager().getApplicationIcon(NotificationLib.getpackagename(context));
                icon = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null; // Icon
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            final NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context);
            // Here the content intent opens the activity directly, without a back stack;
            // auto-cancel removes the notification once it is tapped.
            builder1.setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setSmallIcon(R.drawable.iv_notification)
                    .setWhen(System.currentTimeMillis())
                    .setColor(context.getResources().getColor(R.color.black));

            // Below API 22 nothing is posted until the logo arrives; it is scaled to 100 by 100
            // pixels and set as the large icon just before notify.
            Picasso.with(context)
                    .load(logo).resize(100, 100).into(logoTarget = new com.squareup.picasso.Target() {

                @Override
                public void onPrepareLoad(Drawable arg0) {
                }

                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom arg1) {
                    builder1.setLargeIcon(bitmap);
                    Notification n = builder1.build();
                    // Id 4545 differs from the newer path's 11221, so each path replaces only its
                    // own earlier notification.
                    notificationManager.notify(4545, n);
                }

                // If the logo fails to load, this path posts nothing.
                @Override
                public void onBitmapFailed(Drawable arg0) {
                }
            });
        }
    }

    /**
     * Requests the app list for groupid with a 60 second timeout. The reply arrives asynchronously
     * in AppListResponseHandler, which also posts the notification.
     */
    public void getAppList(String groupid) {
        RequestParams params = new RequestParams();
        // The group id is sent as the form field group_id.
        params.put("group_id", groupid);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60 * 1000);

        // AsyncHttpClient delivers the callbacks on the calling thread's looper, which here is the
        // one the delayed runnable ran on.
        client.post("https://apps.example/and_lib_exitapp/Api_exitapp/get_noti_app_list", params, new AppListResponseHandler());
    }

    public class AppListResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // called before request is started
            super.onStart();
        }

        @Override
        public void onFinish() {
            // Completed the request (either success or failure)
            super.onFinish();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] response_byte) {
            // The body is decoded with the platform default charset before it is logged and
            // parsed.
            String response = new String(response_byte);
            Log.e("applist response", "" + response);
            try {
                notificationInfo = new Gson().fromJson(response, NotificationInfo.class);
            } catch (JsonSyntaxException e) {
                // A reply that is not JSON shows nothing, as a failed request does.
                return;
            }
            // Only status_code 1 counts as success; appDataList is then read directly. An empty
            // reply gives no info and shows nothing.
            if (notificationInfo != null && notificationInfo.status_code == 1) {
                // A reply with status_code 1 but an empty list leaves both the cache and the
                // screen unchanged.
                if (notificationInfo.appDataList.size() > 0) {
                    ArrayList<Data> datalist;
                    // Existing cached entries are loaded first so that the reply's entries are
                    // appended rather than swapped in; two cached entries plus three received
                    // gives five saved.
                    if (!NotificationUtils.getData(context).equals(""))
                        datalist = new Gson().fromJson(NotificationUtils.getData(context), type);
                    else datalist = new ArrayList<>();
                    for (int i = 0; i < notificationInfo.appDataList.size(); i++) {
                        Data data = new Data();
                        data.setPackagename(notificationInfo.appDataList.get(i).na_package_name);
                        data.setBanner(notificationInfo.appDataList.get(i).na_banner);
                        data.setLogo(notificationInfo.appDataList.get(i).na_logo);
                        data.setTitle(notificationInfo.appDataList.get(i).na_app_title);
                        data.setDesc(notificationInfo.appDataList.get(i).na_text);
                        datalist.add(data);
                    }
                    // The combined list is saved before shuffling, so the cache keeps the received
                    // order and later screen-ons can pick from it without another request.
                    NotificationUtils.setData(context, new Gson().toJson(datalist));
                    // The random pick covers the whole combined list, not only the newly received
                    // entries.
                    Collections.shuffle(datalist);
                    displayNotification(datalist.get(0).getTitle(), datalist.get(0).getDesc(), "https:" + datalist.get(0).getLogo(), datalist.get(0).getBanner(), datalist.get(0).getPackagename());
                }
            }
        }

        /**
         * A failed request leaves the cache as it was, so the next screen-on with notifications
         * switched on requests the list again.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // called when the request fails
        }
    }

}
