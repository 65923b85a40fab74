package unnamed;

import com.elevateandroid.server.ctsdenou.R;
import com.lorvaria.base.CommonApp;

/**
 * Holds the app's page configuration.
 */
public class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public Config getConfig() {
        return new Config(CommonApp.get().getContext().getString(R.string.vip_path));
    }

    public static class Config {
        private final String vipPath;

        public Config(String vipPath) {
            this.vipPath = vipPath;
        }

        /** The VIP web page's path on the web host. */
        public String getVipPath() {
            return vipPath;
        }
    }
}
