package unnamed;

import android.app.Application;

/**
 * Starts the ad SDK: keeps its parameters and the Application for AdSwitchManager, then starts
 * the ad config: the product-id map and the remote global config.
 */
public class SdkInitializer {

    public static void init(Application app, SdkParams params) {
        AdSwitchManager.init(app, params);
        AdConfigManager.getInstance().init();
        AdConfigManager.getInstance().fetchRemoteConfig();
    }
}
