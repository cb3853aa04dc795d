package rose.swiftkeypad.com;

import android.Manifest;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpRequest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import note.swiftkeypad.com.Constant;
import rose.swiftkeypad.com.activity.MainActivity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Test helper: starts the launcher as granted, and waits on the app's threads. */
public class AppHarness {

    /** Starts the launcher as a fresh process would: the static theme lists empty, storage granted. */
    public static MainActivity launch() {
        try {
            settle();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Constant.themeData = new ArrayList<>();
        Constant.themeData1 = new ArrayList<>();
        Constant.themeData2 = new ArrayList<>();
        Constant.themeData3 = new ArrayList<>();
        Constant.themeData4 = new ArrayList<>();
        Constant.themeData5 = new ArrayList<>();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets what earlier tests left running end, then removes the app's folder on external storage. */
    public static void clearStorage() throws InterruptedException {
        settle();
        delete(new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getPackageName()));
    }

    /** Waits until no download runs on the shared AsyncTask threads. */
    public static void waitForDownloads() throws InterruptedException {
        ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0; quiet < 5; quiet++) {
            Thread.sleep(20);
            if (executor.getActiveCount() > 0 || !executor.getQueue().isEmpty()) {
                quiet = 0;
            }
        }
    }

    private static boolean requestsRunning() {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(AsyncHttpRequest.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lets the server requests and downloads that earlier tests left running end, and runs their
     * callbacks now: Robolectric keeps the main looper across tests, so a late reply would
     * otherwise land in the static theme lists or the storage of the test that runs next.
     */
    private static void settle() throws InterruptedException {
        do {
            while (requestsRunning()) {
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // a download that a callback started is seen here, or its end is left on the looper
            waitForDownloads();
        } while (requestsRunning() || !shadowOf(Looper.getMainLooper()).isIdle());
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Runs the main looper, 100 ms of clock at a time, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** The texts of the given view id in the shown items of a list. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
