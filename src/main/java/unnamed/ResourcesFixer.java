package unnamed;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * Keeps the app's font scale fixed at 1 whatever the system's font size setting is.
 */
public class ResourcesFixer {

    public static Resources getResources(Resources resources) {
        Configuration config = resources.getConfiguration();
        if (needsRefresh(config)) {
            config.fontScale = 1f;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
        return resources;
    }

    public static boolean needsRefresh(Configuration config) {
        return config.fontScale != 1f;
    }
}
