package unnamed;

import android.os.Environment;
import android.os.StatFs;

/**
 * Device storage figures.
 */
public class StorageHelper {

    /** Percent of the data partition in use (0 when its size can't be read). */
    public static int getUsedPercent() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        long total = stat.getBlockCountLong();
        if (total <= 0) {
            return 0;
        }
        return (int) ((total - stat.getAvailableBlocksLong()) * 100 / total);
    }
}
