package unnamed;

import android.app.Application;

/**
 * Follows the app's start: attached from attachBaseContext, started from onCreate once the ad
 * switch is on.
 */
public class AppStartManager {

    private static final AppStartManager INSTANCE = new AppStartManager();

    private Application application;
    private boolean started;

    public static AppStartManager getInstance() {
        return INSTANCE;
    }

    public void attach(Application app) {
        application = app;
    }

    public void start(Application app) {
        application = app;
        started = true;
    }
}
