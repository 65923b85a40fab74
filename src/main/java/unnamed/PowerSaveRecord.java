package unnamed;

/**
 * The last time power was saved (the save time CleanTimeRecorder stores).
 */
public class PowerSaveRecord {

    public static long getLastTime() {
        return CleanTimeRecorder.prefs().getLong(CleanTimeRecorder.KEY_SAVE, 0L);
    }
}
