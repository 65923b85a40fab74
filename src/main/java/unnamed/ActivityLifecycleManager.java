package unnamed;

import android.app.Application;

/**
 * Registers the app's activity lifecycle observer.
 */
public class ActivityLifecycleManager {

    public static void register(Application app, Application.ActivityLifecycleCallbacks observer) {
        app.registerActivityLifecycleCallbacks(observer);
    }
}
