package unnamed;

import android.app.Application;

/**
 * Runs the init that belongs to the process the app was started in; ready once it has run.
 */
public abstract class ProcessHelper {

    protected final Application application;
    private boolean ready;

    protected ProcessHelper(Application application) {
        this.application = application;
    }

    public void init() {
        ready = true;
    }

    public boolean isReady() {
        return ready;
    }
}
