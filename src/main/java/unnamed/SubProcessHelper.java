package unnamed;

import android.app.Application;

/**
 * The helper of any other process of the app; its init only marks it ready.
 */
public class SubProcessHelper extends ProcessHelper {

    public SubProcessHelper(Application application) {
        super(application);
    }
}
