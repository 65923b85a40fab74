/*
 * Stores four timestamps under separate keys in the private SharedPreferences file
 * "clean_time_recorder" through one shared instance; the keys and the prefs accessor are
 * package-visible, so other classes in the package can use the same file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvaria.base.CommonApp;

/**
 * When the battery was last scanned and the CPU cooled, power saved and the phone optimized.
 */
public class CleanTimeRecorder {

    static final String PREFS_NAME = "clean_time_recorder";
    static final String KEY_BATTERY_SCAN = "battery_scan_time";
    static final String KEY_COOL = "cool_time";
    static final String KEY_SAVE = "save_time";
    static final String KEY_OPTIMIZE = "optimize_time";

    private static final CleanTimeRecorder INSTANCE = new CleanTimeRecorder();

    public static CleanTimeRecorder getInstance() {
        return INSTANCE;
    }

    static SharedPreferences prefs() {
        return CommonApp.get().getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Only the cool time has both a getter and a setter here; the battery scan time is only read,
     * and the save and optimize times only written.
     */
    public long getBatteryScanTime() {
        // 0 means never recorded.
        return prefs().getLong(KEY_BATTERY_SCAN, 0L);
    }

    public long getCpuCoolTime() {
        return prefs().getLong(KEY_COOL, 0L);
    }

    public void setCoolTime(long time) {
        prefs().edit().putLong(KEY_COOL, time).apply();
    }

    public void setSaveTime(long time) {
        prefs().edit().putLong(KEY_SAVE, time).apply();
    }

    public void setOptimizeTime(long time) {
        prefs().edit().putLong(KEY_OPTIMIZE, time).apply();
    }
}
