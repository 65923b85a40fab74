package unnamed;

/**
 * The app's first init step, run from attachBaseContext before anything reads app state.
 * This program has nothing that must be set up that early.
 */
public class EarlyInitializer {

    public static void init() {
    }
}
