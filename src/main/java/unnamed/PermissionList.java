package unnamed;

import android.Manifest;

/** The runtime permissions the scan camera page needs. */
public final class PermissionList {

    private PermissionList() {
    }

    public static String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }
}
