/*
 * Reads and writes two values in the private SharedPreferences file "app_preferences" of the
 * CommonApp context, which is opened again on each call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;

/**
 * The app's start flags, stored in SharedPreferences: whether the app was started and when it was
 * first launched.
 */
public class AppPreferences {

    private static final String PREFS_NAME = "app_preferences";
    private static final String KEY_APP_STARTED = "app_started";
    private static final String KEY_FIRST_LAUNCH_TIME = "first_launch_time";

    private static SharedPreferences prefs() {
        return CommonApp.getInstance().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void setAppStarted(boolean started) {
        // apply updates the in-memory value at once and writes it to disk in the background.
        prefs().edit().putBoolean(KEY_APP_STARTED, started).apply();
    }

    public static long getFirstLaunchTime() {
        // 0 means no first launch time has been stored yet.
        return prefs().getLong(KEY_FIRST_LAUNCH_TIME, 0L);
    }

    public static void setFirstLaunchTime(long time) {
        prefs().edit().putLong(KEY_FIRST_LAUNCH_TIME, time).apply();
    }
}
