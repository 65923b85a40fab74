package unnamed;

import android.app.Application;

/**
 * The helper of the app's main process (the process named after the package). CleanerApplication
 * sets up this program's parts itself, so the main process's init only marks it ready.
 */
public class MainProcessHelper extends ProcessHelper {

    public MainProcessHelper(Application application) {
        super(application);
    }
}
