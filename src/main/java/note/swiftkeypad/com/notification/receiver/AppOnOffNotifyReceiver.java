/*
 * Shows a notification promoting a randomly chosen app five seconds after the screen turns on, but
 * only while valid_notification is 1. Candidate apps are kept as a JSON list of Data in
 * NotificationUtils storage. When that list is missing or empty, getAppList posts the saved
 * group_id to a server, and AppListResponseHandler parses the reply into NotificationInfo, appends
 * its entries to the stored list, saves the list and shows one entry. displayNotification posts
 * the notification only from a Picasso image callback, so if the required image fails to load
 * nothing is shown. Screen-off broadcasts are received but do nothing.
 */
package note.swiftkeypad.com.notification.receiver;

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
import com.squareup.picasso.Target;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import note.swiftkeypad.com.R;
import note.swiftkeypad.com.notification.notification.DisplayBigNotificationView;
import note.swiftkeypad.com.notification.notification.NotificationLib;
import rose.swiftkeypad.com.notification.object.Data;
import note.swiftkeypad.com.notification.object.NotificationInfo;
import rose.swiftkeypad.com.notification.utils.NotificationUtils;

public class AppOnOffNotifyReceiver extends BroadcastReceiver {
    /**
     * Set on every broadcast; displayNotification and AppListResponseHandler read it later from
     * callbacks, so it holds the context of the latest onReceive.
     */
    Context context;
    /**
     * Last parsed server reply; written and read only inside onSuccess.
     */
    NotificationInfo notificationInfo;
    /**
     * TypeToken keeps the generic type List<Data> so Gson rebuilds Data objects; with a raw List,
     * Gson would produce maps instead.
     */
    Type type = new TypeToken<List<Data>>() {
    }.getType();
    // Picasso holds targets only weakly; these keep the pending loads alive.
    Target logoTarget, bannerTarget;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        this.context = context;
        // Screen-off broadcasts land in an empty branch; only screen-on does any work.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {


        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {

            // A Handler created without arguments binds to the current thread's Looper, and
            // onReceive runs on the main thread, so the check below runs there 5000 ms later.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {


                    // The flag is read again on each screen-on, so stopNotification takes effect
                    // at the next screen-on without restarting anything.
                    if (NotificationUtils.getIntegerFromUserDefaults(context, "valid_notification") == 1) {

                        // An empty stored string means no list has been saved yet, so the code
                        // fetches from the server instead of parsing.
                        if (!NotificationUtils.getData(context).equals("")) {

                            // Gson builds an ArrayList for a List type, which is what lets the
                            // result be assigned to ArrayList<Data>.
                            ArrayList<Data> datas = new Gson().fromJson(NotificationUtils.getData(context), type);
                            // A null parse result falls through: no notification and no fetch on
                            // this screen-on.
                            if (datas != null) {
                                // A saved "[]" parses to an empty list and takes the same fetch
                                // path as an empty string.
                                if (datas.size() > 0) {
                                    // Shuffling and then taking index 0 picks one entry at random;
                                    // only this in-memory copy is reordered, not the stored JSON.
                                    Collections.shuffle(datas);
                                    // Only the logo gets "https:" prepended, so a stored logo
                                    // beginning with // becomes an https URL, while the banner is
                                    // passed exactly as stored.
                                    displayNotification(datas.get(0).getTitle(), datas.get(0).getDesc(), "https:" + datas.get(0).getLogo(), datas.get(0).getBanner(), datas.get(0).getPackagename());
                                    Log.e("scrren on", "true");
                                } else {
                                    // The fetch is asynchronous; AppListResponseHandler shows the
                                    // notification itself once the reply arrives.
                                    getAppList(NotificationLib.getId(context));
                                }
                            }

                        } else {
                            getAppList(NotificationLib.getId(context));
                        }

                    }
                }
            }, 5000);
        }
    }

    /**
     * Both branches build an intent for DisplayBigNotificationView carrying all five values, then
     * start Picasso loads whose callbacks post the notification, so this method returns before
     * anything is shown. Notification ids are fixed per branch, so each new notification replaces
     * the previous one from the same branch rather than stacking.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void displayNotification(String title, final String desc, String logo, String banner, String packagename) {
        // API 22 and up use the compat builder with a big-picture style; older versions use the
        // compat builder without it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // These extra keys must match the ones DisplayBigNotificationView.init reads.
            final Intent notificationIntent = new Intent(context, DisplayBigNotificationView.class);
            notificationIntent.putExtra("title", title);
            notificationIntent.putExtra("logo", logo);
            notificationIntent.putExtra("banner", banner);
            notificationIntent.putExtra("desc", desc);
            notificationIntent.putExtra("packagename", packagename);

            Drawable icon = null;
            Bitmap bitmap = null;

            try {
                // This is the icon of the package saved through setappPackagename, not the
                // promoted app. If that package is missing, the stack trace is printed and bitmap
                // stays null, as it does for an icon that is not a bitmap (adaptive or vector).
                icon = context.getPackageManager().getApplicationIcon(NotificationLib.getpackagename(context));
                bitmap = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            // The builder is final so the Picasso callbacks can change it later; the large icon
            // appears only if the logo callback ran before the banner callback posts the
            // notification.
            final NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
            nb.setSmallIcon(R.drawable.iv_notification);
            nb.setContentTitle(title);
            nb.setContentText(desc);
            nb.setTicker("");

            // resize(100, 100) scales the logo to 100 by 100 pixels before it becomes the large
            // icon; a failed logo load leaves the notification without one.
            Picasso.with(context).load(logo).resize(100, 100).into(logoTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    nb.setLargeIcon(bitmap);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });

            // On this path the banner is required: the notification is built and posted only here,
            // so if the banner fails to load nothing is shown.
            Picasso.with(context).load(banner).into(bannerTarget = new Target() {
                @Override

                @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    android.support.v4.app.NotificationCompat.BigPictureStyle s =
                            new android.support.v4.app.NotificationCompat.BigPictureStyle()
                                    .bigPicture(bitmap);
                    // The summary text is shown under the big picture when the notification is
                    // expanded.
                    s.setSummaryText(desc);
                    nb.setStyle(s);

                    //using Task Stack Builder
                    TaskStackBuilder TSB = TaskStackBuilder.create(context);
                    // addParentStack adds any parent activities declared for
                    // DisplayBigNotificationView in the manifest, so Back from it leads there.
                    TSB.addParentStack(DisplayBigNotificationView.class);
                    TSB.addNextIntent(notificationIntent);

                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // replaces its extras, so a tap always opens the most recently chosen app.
                    PendingIntent resultPendingIntent =
                            TSB.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
                    nb.setContentIntent(resultPendingIntent);
                    nb.setAutoCancel(true);

                    NotificationManager mNotificationManager =
                            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The fixed id 11221 makes each new notification from this branch replace the
                    // previous one.
                    mNotificationManager.notify(11221, nb.build());
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });
        } else {


            // On versions before API 22 only the logo is fetched; the banner is passed to the
            // detail view but is not used in the notification.
            final Intent mainIntent = new Intent(context, DisplayBigNotificationView.class);
            mainIntent.putExtra("title", title);
            mainIntent.putExtra("logo", logo);
            mainIntent.putExtra("banner", banner);
            mainIntent.putExtra("desc", desc);
            mainIntent.putExtra("packagename", packagename);

            Drawable icon = null;
            Bitmap bitmap = null;

            try {
                icon = context.getPackageManager().getApplicationIcon(NotificationLib.getpackagename(context));
                bitmap = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap() : null;


            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            final NotificationCompat.Builder builder1 = new NotificationCompat.Builder(context);
            // The tap intent uses request code 0 with FLAG_UPDATE_CURRENT, so the newest extras
            // replace the old ones; setColor tints the notification with R.color.black.
            builder1.setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, 0, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT))
                    .setContentTitle(title)
                    .setContentText(desc)
                    .setSmallIcon(R.drawable.iv_notification)
                    .setWhen(System.currentTimeMillis())
                    .setColor(context.getResources().getColor(R.color.black));

            // The logo is required here: the notification is built and posted only when the logo
            // loads, so a failed logo load shows nothing.
            Picasso.with(context).load(logo).resize(100, 100).into(logoTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    builder1.setLargeIcon(bitmap);
                    Notification n = builder1.build();
                    // Id 4545 keeps one notification at a time for this branch; a device always
                    // takes the same branch, since its API level does not change between calls.
                    notificationManager.notify(4545, n);
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            });

        }
    }

    /**
     * Sends group_id in an asynchronous POST with a 60000 ms timeout and returns at once; a new
     * client is made on each call, and the reply arrives in AppListResponseHandler.
     */
    public void getAppList(String groupid) {

        RequestParams params = new RequestParams();
        params.put("group_id", groupid);

        AsyncHttpClient client = new AsyncHttpClient();
        client.setTimeout(60000);
        client.post("https://notify.example/and_lib_exitapp/Api_exitapp/get_noti_app_list", params, new AppListResponseHandler());

    }

    /**
     * An inner class, so it can reach the receiver's context, type and displayNotification;
     * onStart and onFinish only defer to the base class.
     */
    public class AppListResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }


        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // new String(bytes) decodes with the platform default charset, which is UTF-8 on
            // Android.
            String response = new String(responseBody);
            Log.e("applist response", "" + response);
            try {
                notificationInfo = new Gson().fromJson(response, NotificationInfo.class);
            } catch (JsonSyntaxException e) {
                // A reply that is not JSON shows nothing, as a failed request does.
                return;
            }

            // Any status other than 1, or an empty reply, shows nothing and leaves the saved list
            // unchanged.
            if (notificationInfo != null && notificationInfo.status_code == 1) {

                // An empty app list leaves the saved list untouched and shows nothing.
                if (notificationInfo.appDataList.size() > 0) {
                    ArrayList<Data> datas;
                    // New entries are added to the saved list, never replacing it, and duplicates
                    // are not checked, so receiving the same reply twice stores each app twice.
                    if (!NotificationUtils.getData(context).equals("")) {
                        datas = new Gson().fromJson(NotificationUtils.getData(context), type);
                    } else {
                        datas = new ArrayList<>();
                    }


                    // Only the title, logo, banner, text and package name are copied; na_id is
                    // dropped.
                    for (int i = 0; i < notificationInfo.appDataList.size(); i++) {
                        Data data = new Data();
                        data.setPackagename(notificationInfo.appDataList.get(i).na_package_name);
                        data.setBanner(notificationInfo.appDataList.get(i).na_banner);
                        data.setLogo(notificationInfo.appDataList.get(i).na_logo);
                        data.setTitle(notificationInfo.appDataList.get(i).na_app_title);
                        data.setDesc(notificationInfo.appDataList.get(i).na_text);

                        datas.add(data);
                    }
                    // The list is saved before it is shuffled, so storage keeps the saved entries
                    // first and then the new ones in reply order.
                    NotificationUtils.setData(context, new Gson().toJson(datas));
                    Collections.shuffle(datas);
                    // The entry shown is random across the whole combined list, so it may be an
                    // older saved app rather than one from this reply.
                    displayNotification(datas.get(0).getTitle(), datas.get(0).getDesc(), "https:" + datas.get(0).getLogo(), datas.get(0).getBanner(), datas.get(0).getPackagename());
                }
            }
        }

        /**
         * Network and HTTP errors are ignored: nothing is shown, the saved list stays as it was,
         * and the next screen-on fetches again if the list is still empty.
         */
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

        }


    }
}
