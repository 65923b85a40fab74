package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lorvaria.base.CommonApp;

/**
 * The app's debuggable flag, read from the application info once a context is attached.
 */
public class DebugConfig {

    public static boolean isDebug() {
        Context context = CommonApp.getInstance().getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
