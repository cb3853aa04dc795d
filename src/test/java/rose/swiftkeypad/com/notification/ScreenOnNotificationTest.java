/*
 * Robolectric tests of the screen-on notification path. Each test launches the app with the notify
 * server running and starts ScreenOnOffService by hand, as the system would. It then sends screen
 * broadcasts to AppOnOffNotifyReceiver. With no cached app list, screen-on fetches group 1 once,
 * caches it and posts one notification; that notification's page opens the app's store page. With
 * a cache, a cached app is posted without a request. A stopped switch, a refused group, or an
 * empty or non-JSON reply post and cache nothing. Request counts are always compared with a count
 * taken earlier in the same test.
 */
package rose.swiftkeypad.com.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.Header;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import rose.swiftkeypad.com.R;
import rose.swiftkeypad.com.notification.notification.DisplayBigNotificationView;
import rose.swiftkeypad.com.notification.notification.NotificationLib;
import rose.swiftkeypad.com.notification.object.Data;
import rose.swiftkeypad.com.notification.receiver.AppOnOffNotifyReceiver;
import rose.swiftkeypad.com.notification.receiver.ScreenOnOffService;
import rose.swiftkeypad.com.notification.utils.NotificationUtils;
import stubs.NotifyServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static rose.swiftkeypad.com.AppHarness.launch;
import static rose.swiftkeypad.com.AppHarness.waitFor;

/** On screen on, a promoted app is notified, and its page opens its store page. */
@RunWith(RobolectricTestRunner.class)
public class ScreenOnNotificationTest {

    /**
     * The three apps the server lists for group 1, the id the app sets when it starts.
     */
    static final List<String> GROUP_1 = Arrays.asList("Quick Notes", "Weather Now", "Block Puzzle");

    /**
     * The application is used to send broadcasts, read recorded services and reach the
     * notification settings.
     */
    private final Application context = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    @Before
    public void startServer() throws Exception {
        // start() does nothing after its first call in the JVM, so all tests share one server and
        // one request counter.
        NotifyServer.start();
    }

    /** Starts the app, then the service it asked for, as the system would. */
    private void startApp() {
        launch();
        // Launch only asks for the service to be started, and Robolectric just records the intent.
        // The test builds and starts the service from that intent.
        Intent service = shadowOf(context).getNextStartedService();
        assertEquals(ScreenOnOffService.class.getName(), service.getComponent().getClassName());
        // Starts the service with flags 0 and start id 1.
        Robolectric.buildService(ScreenOnOffService.class, service).create().startCommand(0, 1);
    }

    private void screenOn() {
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Moves the main looper's clock 4.9 s forward and runs what falls due. In the uncached
        // test, nothing has been requested or posted by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
    }

    /** Waits for the notification, collecting garbage meanwhile as a long-running app would. */
    private Notification waitForNotification() {
        // Collects garbage on every poll until a notification appears.
        waitFor(() -> {
            System.gc();
            return shadowOf(notifications).size() > 0;
        });
        // Returns the first posted notification; the tests expect exactly one.
        return shadowOf(notifications).getAllNotifications().get(0);
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }

    @Test
    public void startRegistersTheReceiverForScreenOnAndOff() {
        startApp();
        assertEquals("1", NotificationLib.getId(context));
        // 18,000,000 ms is 5 hours (18,000,000 / 3,600,000).
        assertEquals(18000000L, NotificationLib.getNotificationInterval(context));
        assertEquals(context.getPackageName(), NotificationLib.getpackagename(context));
        boolean on = false, off = false;
        // Looks through every registered receiver. The two actions may sit on one registration or
        // on separate ones, so each is OR-ed in separately.
        for (ShadowApplication.Wrapper wrapper : shadowOf(context).getRegisteredReceivers()) {
            if (wrapper.broadcastReceiver instanceof AppOnOffNotifyReceiver) {
                on |= wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_ON);
                off |= wrapper.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF);
            }
        }
        assertTrue(on && off);
    }

    @Test
    public void screenOnWithoutCacheFetchesTheGroupAndNotifiesOneOfIt() {
        startApp();
        int requests = NotifyServer.listRequests();
        screenOn();
        // No list has been fetched within the first 4.9 s.
        assertEquals(requests, NotifyServer.listRequests());
        assertEquals(0, shadowOf(notifications).size());

        Notification notification = waitForNotification();

        // Exactly one list fetch for the whole screen-on.
        assertEquals(requests + 1, NotifyServer.listRequests());
        assertTrue(GROUP_1.contains(title(notification)));
        // The cache holds the server's apps as a JSON array of Data. The logo is kept exactly as
        // the server sent it, starting with //.
        Data[] cached = new Gson().fromJson(NotificationUtils.getData(context), Data[].class);
        assertEquals(3, cached.length);
        assertEquals("Quick Notes", cached[0].getTitle());
        assertEquals("//notify.example/and_lib_exitapp/uploads/notes-logo.png", cached[0].getLogo());

        // the notification opens the app's page, whose apply text opens its store page
        Intent page = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DisplayBigNotificationView.class.getName(), page.getComponent().getClassName());
        DisplayBigNotificationView view = Robolectric.buildActivity(DisplayBigNotificationView.class, page).setup().get();
        // The cache keeps the server's order, since cached[0] is Quick Notes, so the posted
        // title's index in GROUP_1 finds its cached entry.
        int index = GROUP_1.indexOf(title(notification));
        assertEquals(cached[index].getTitle(), ((TextView) view.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals(cached[index].getDesc(), ((TextView) view.findViewById(R.id.tvDesc)).getText().toString());
        view.findViewById(R.id.tvApply).performClick();
        Intent store = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the Play Store details URL built from the cached package name.
        assertEquals("https://play.google.com/store/apps/details?id=" + cached[index].getPackagename(), store.getDataString());
    }

    @Test
    public void screenOnWithCacheNotifiesACachedAppWithoutRequestWhateverTheAppIcon() {
        // an adaptive app icon, not a bitmap
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(),
                new AdaptiveIconDrawable(new ColorDrawable(Color.WHITE), new ColorDrawable(Color.BLACK)));
        Data data = new Data();
        data.setTitle("Cached App");
        data.setDesc("From the cache");
        data.setLogo("//notify.example/and_lib_exitapp/uploads/notes-logo.png");
        data.setBanner("https://notify.example/and_lib_exitapp/uploads/notes-banner.png");
        data.setPackagename("com.example.cached");
        String cache = new Gson().toJson(Collections.singletonList(data));
        // The cache is written before start, so the first screen-on already finds it.
        NotificationUtils.setData(context, cache);
        startApp();
        int requests = NotifyServer.listRequests();

        screenOn();

        assertEquals("Cached App", title(waitForNotification()));
        assertEquals(requests, NotifyServer.listRequests());
        // The cache is left exactly as written, so nothing fetched replaced it.
        assertEquals(cache, NotificationUtils.getData(context));
    }

    @Test
    public void nothingIsPostedWhenStoppedOrRefusedOrOnScreenOffOrForABrokenReply() throws Exception {
        startApp();
        int requests = NotifyServer.listRequests();
        // Screen-off comes first and the switch is turned off before screen-on, so neither may
        // lead to a fetch.
        context.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        NotificationLib.stopNotification(context);
        screenOn();
        // One more second on the clock, to make sure no delayed fetch turns up late.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(requests, NotifyServer.listRequests());

        NotificationLib.startNotification(context);
        // Id 99 is a group the test expects the server to refuse.
        NotificationLib.setId(context, "99");
        screenOn();
        // The refused group still costs one request.
        waitFor(() -> NotifyServer.listRequests() == requests + 1);
        // Gives the reply time to be handled off the main thread, then runs whatever it posted to
        // the main looper.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // a reply with a success status whose body is empty or not JSON
        AppOnOffNotifyReceiver receiver = new AppOnOffNotifyReceiver();
        // Calls the response handler directly with status 200 and an empty body, then with a
        // non-JSON body; neither may throw, cache or post.
        receiver.new AppListResponseHandler().onSuccess(200, new Header[0], new byte[0]);
        receiver.new AppListResponseHandler().onSuccess(200, new Header[0], "<html>Service Unavailable</html>".getBytes());

        // The cache stays the empty string and no notification was posted.
        assertEquals("", NotificationUtils.getData(context));
        assertEquals(0, shadowOf(notifications).size());
    }
}
