package unnamed;

/**
 * The startup step run from onCreate once CommonApp holds the Application. The AndroidX startup
 * initializers it would run come with AAR manifests that are not merged here, and this program's
 * own parts are set up by CleanerApplication itself, so it has nothing more to do.
 */
public class StartupInitializer {

    public void init() {
    }
}
