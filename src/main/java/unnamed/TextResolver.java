package unnamed;

/**
 * Resolves the app's hidden strings. The strings stay hidden: each call hands back what it is given.
 */
public class TextResolver {

    public static String resolve(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
