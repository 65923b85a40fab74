package unnamed;

import com.elevateandroid.server.ctsdenou.R;
import com.lorvaria.base.CommonApp;

/**
 * App-wide settings.
 */
public class AppConfig {

    /** FlagPrefs key: show the file recovery description page before the dig-deeper page. */
    public static final String recoverDescFlag = "recover_desc_flag";

    /** The web pages' host, the string resource web_host. */
    public static String getWebHost() {
        return CommonApp.get().getContext().getString(R.string.web_host);
    }
}
