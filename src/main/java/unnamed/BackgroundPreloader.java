package unnamed;

/**
 * Preloads data in the background after the start. This program's pages load their own data
 * when they show, so there is nothing to preload.
 */
public class BackgroundPreloader {

    public static void preload() {
    }
}
