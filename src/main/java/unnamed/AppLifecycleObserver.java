/*
 * An Application.ActivityLifecycleCallbacks that writes a debug log line with the activity's
 * simple class name when it is created and when it is destroyed; the other five callbacks do
 * nothing. It acts only once registered with the Application.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.lorvaria.base.utils.LogUtils;

/**
 * Observes the app's activities and logs when each one is created and destroyed.
 */
public class AppLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The simple name leaves out the package, e.g. "created MainActivity".
        LogUtils.d("created " + activity.getClass().getSimpleName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtils.d("destroyed " + activity.getClass().getSimpleName());
    }
}
