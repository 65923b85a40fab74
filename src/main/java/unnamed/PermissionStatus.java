/*
 * Counts how many of three fixed runtime permissions the given context does not hold: external
 * storage read, external storage write and camera. Each is checked with ContextCompat.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * The runtime permissions the app asks the user for, and how many are still missing.
 */
public class PermissionStatus {

    private static final String[] RUNTIME_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static int getMissingCount(Context context) {
        int missing = 0;
        for (String permission : RUNTIME_PERMISSIONS) {
            // Any result other than granted counts as missing, so the count runs from 0 to 3.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing++;
            }
        }
        return missing;
    }
}
