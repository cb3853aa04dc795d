/*
 * Android Application subclass holding one process-wide static integer, globalvar, which starts at
 * zero.
 */
package note.swiftkeypad.com.ads;

import android.app.Application;

public class GlobalClass extends Application {

    public static int globalvar = 0;
}
