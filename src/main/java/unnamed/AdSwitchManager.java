package unnamed;

import android.app.Application;

/**
 * Holds the ad SDK's parameters and Application (set by SdkInitializer) and tells whether the SDK
 * is switched on for an app.
 */
public class AdSwitchManager {

    private static SdkParams params;
    private static Application application;

    static void init(Application app, SdkParams sdkParams) {
        application = app;
        params = sdkParams;
    }

    public static SdkParams getParams() {
        return params;
    }

    public static Application getApplication() {
        return application;
    }

    /** On once the SDK was started for this app, unless it runs in audit mode. */
    public static boolean isEnabled(Application app) {
        return params != null && application == app && !params.isAuditMode();
    }
}
