package unnamed;

import com.blankj.utilcode.util.AppUtils;

/**
 * The app's debuggable flag (the manifest's android:debuggable).
 */
public class DebugConfig {

    public static boolean isDebug() {
        return AppUtils.isAppDebug();
    }
}
