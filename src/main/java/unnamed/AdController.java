package unnamed;

/**
 * App-wide ad state: whether a splash ad is on screen. This program's launcher shows no splash ad.
 */
public class AdController {

    private static final AdController INSTANCE = new AdController();

    public static AdController getInstance() {
        return INSTANCE;
    }

    public boolean isSplashShowing() {
        return false;
    }
}
