/*
 * Wraps EventTracker.send with fixed event names and property keys for page clicks, actions, page
 * shows and tab shows; null values are left out of the properties.
 */
package unnamed;

/**
 * Page events for the analytics SDK (through EventTracker).
 */
public class PageTracker {

    public static void trackClick(String page, String element, String extra) {
        EventTracker.send("PageClick", "page_name", page, "element_name", element, "extra", extra);
    }

    public static void trackAction(String action) {
        EventTracker.send("PageAction", "action_name", action);
    }

    public static void trackPageShow(String page) {
        EventTracker.send("PageShow", "page_name", page);
    }

    public static void trackTabShow(String tab) {
        EventTracker.send("TabShow", "tab_name", tab);
    }
}
