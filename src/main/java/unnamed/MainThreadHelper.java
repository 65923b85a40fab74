/*
 * Queues runnables on the main looper, at once or after a delay, through a new Handler per call;
 * nothing runs inline.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs code on the main thread.
 */
public class MainThreadHelper {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
