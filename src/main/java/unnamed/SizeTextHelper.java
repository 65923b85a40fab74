package unnamed;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks the number out of a size text such as "12.3MB".
 */
public class SizeTextHelper {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /** The first number in the text, or "" when it has none. */
    public static String extractSize(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }
}
