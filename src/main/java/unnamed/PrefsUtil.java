/*
 * Writes strings and booleans to the private prefs_util SharedPreferences file, and reads booleans
 * back from it, using whatever Context the caller passes.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small values the pages store in the shared preferences file "prefs_util".
 */
public class PrefsUtil {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("prefs_util", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes the file in the background, so a
        // read made straight after already sees the new value.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }
}
