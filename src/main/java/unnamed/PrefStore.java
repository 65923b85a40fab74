/*
 * Reads long and boolean settings from the private app_prefs SharedPreferences file, reached
 * through the Context that CommonApp holds.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;

/**
 * The app's plain settings (SharedPreferences); a missing value reads as 0 / false.
 */
public class PrefStore {
    private static final String PREFS = "app_prefs";

    private static SharedPreferences prefs() {
        return CommonApp.getInstance().getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A key that was never written reads as 0, the same as a stored zero.
     */
    public static long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public static boolean getBoolean(String key) {
        return prefs().getBoolean(key, false);
    }
}
