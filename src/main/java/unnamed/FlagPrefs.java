package unnamed;

import android.content.Context;

import com.lorvaria.base.CommonApp;

/**
 * Feature flags stored in the shared preferences file "flag_prefs".
 */
public class FlagPrefs {

    public static boolean get(String key, boolean defaultValue) {
        return CommonApp.get().getContext().getSharedPreferences("flag_prefs", Context.MODE_PRIVATE)
                .getBoolean(key, defaultValue);
    }
}
