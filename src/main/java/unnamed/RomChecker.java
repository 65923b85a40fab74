package unnamed;

import android.os.Build;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Whether the device's ROM is one whose permission settings the permission list page can guide through.
 */
public class RomChecker {

    private static final List<String> SUPPORTED = Arrays.asList(
            "xiaomi", "redmi", "huawei", "honor", "oppo", "realme", "oneplus", "vivo", "meizu", "samsung");

    public static boolean isSupported() {
        return SUPPORTED.contains(String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ROOT));
    }
}
