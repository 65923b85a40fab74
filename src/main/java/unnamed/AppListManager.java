/*
 * Lazily creates one shared instance with double-checked locking on a volatile field and asks its
 * Application's PackageManager for the installed packages.
 */
package unnamed;

import android.app.Application;
import android.content.pm.PackageInfo;

import java.util.List;

/**
 * Lists the apps installed on the device.
 */
public class AppListManager {

    public static volatile AppListManager instance;

    public final Application application;

    public AppListManager(Application application) {
        this.application = application;
    }

    public static AppListManager getInstance(Application application) {
        if (instance == null) {
            synchronized (AppListManager.class) {
                if (instance == null) {
                    // Only the first caller's Application is kept; later arguments are ignored.
                    instance = new AppListManager(application);
                }
            }
        }
        return instance;
    }

    public List<PackageInfo> getInstalledPackages() {
        // Flag 0 requests no extra package details.
        return application.getPackageManager().getInstalledPackages(0);
    }
}
