/*
 * Stand-in for the xdroid toaster library, which is not on Maven Central: shows a short Android
 * Toast with the text on the main thread, from whichever thread calls it.
 */
package xdroid.toaster;

import android.app.ActivityThread;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class Toaster {

    public static void toast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                Toast.makeText(ActivityThread.currentApplication(), text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
