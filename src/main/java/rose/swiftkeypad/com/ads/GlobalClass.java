package rose.swiftkeypad.com.ads;

import android.app.Application;

/**
 * Application subclass holding one static counter; it resets to zero whenever the process
 * restarts.
 */
public class GlobalClass extends Application {
    // Glabal varibale for using in whole application. your can access anywhre in the application common thing is kept it globlay
    public static int globalvar = 0;
}
