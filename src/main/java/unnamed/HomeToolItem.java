/*
 * Immutable holder of one tool-list row: its texts, an int icon and a route string, set once in
 * the constructor and read through getters.
 */
package unnamed;

/**
 * A row of the home page's tool list: title, message, button text, icon and route.
 */
public class HomeToolItem {

    private final String title;
    private final String message;
    private final String buttonText;
    private final int icon;
    /**
     * The route is kept as plain text; nothing here resolves or checks it.
     */
    private final String route;

    public HomeToolItem(String title, String message, String buttonText, int icon, String route) {
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.icon = icon;
        this.route = route;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getIcon() {
        return icon;
    }

    public String getRoute() {
        return route;
    }
}
