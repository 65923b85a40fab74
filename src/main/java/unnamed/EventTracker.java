/*
 * Builds a JSON property object from key/value pairs and tracks it as a named event through the
 * SensorsData shared instance; the public methods fix the event names and some keys.
 */
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's events to the SensorsData analytics SDK.
 */
public class EventTracker {

    public static void track(String event, String key1, String value1, String key2, String value2) {
        send(event, key1, value1, key2, value2);
    }

    public static void trackEvent(String event, String key, String value) {
        send(event, key, value);
    }

    public static void trackBannerClick(String banner, String key, String value) {
        send("BannerClick", "banner_name", banner, key, value);
    }

    public static void trackEntrance(String entrance) {
        send("Entrance", "entrance_name", entrance);
    }

    static void send(String event, String... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            // Walks the pairs; a trailing unpaired key is dropped and a pair with a null key or
            // value is skipped, e.g. ("a","1","b") gives {"a":"1"}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                if (keyValues[i] != null && keyValues[i + 1] != null) {
                    properties.put(keyValues[i], keyValues[i + 1]);
                }
            }
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track(event, properties);
    }
}
