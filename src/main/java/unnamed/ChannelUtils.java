/*
 * Reads the CHANNEL string from this app's manifest meta-data, giving an empty string when the
 * meta-data or key is absent or the package cannot be found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * The distribution channel the manifest declares in its CHANNEL meta-data.
 */
public class ChannelUtils {

    private static final String CHANNEL_KEY = "CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A numeric meta-data value is kept as a number, not a string, so it also yields "".
            return info.metaData == null ? "" : info.metaData.getString(CHANNEL_KEY, "");
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
