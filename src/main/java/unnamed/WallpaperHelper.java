package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

/**
 * The wallpaper guide: opens the system's wallpaper picker and tells whether a new wallpaper was set since.
 */
public class WallpaperHelper {

    private static int wallpaperIdAtOpen = -1;

    public static void openSetting(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        wallpaperIdAtOpen = currentWallpaperId(activity);
        Intent picker = Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER), null);
        activity.startActivityForResult(picker, requestCode);
    }

    /** True when the home screen wallpaper changed after openSetting. */
    public static boolean isWallpaperSet(Context context) {
        return context != null && currentWallpaperId(context) != wallpaperIdAtOpen;
    }

    private static int currentWallpaperId(Context context) {
        return WallpaperManager.getInstance(context).getWallpaperId(WallpaperManager.FLAG_SYSTEM);
    }
}
