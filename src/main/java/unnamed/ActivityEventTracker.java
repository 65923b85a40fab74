package unnamed;

/**
 * In-app activity events (e.g. the wallpaper setting) for the analytics SDK.
 */
public class ActivityEventTracker {

    public static void track(String event, String key1, String value1, String key2, String value2) {
        EventTracker.track(event, key1, value1, key2, value2);
    }
}
