// Stand-in for the maker's ad SDK (com.xm.ark, not served): runs work on the main thread.
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtils {

    public static void runInUIThreadDelayed(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
