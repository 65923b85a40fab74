/*
 * Formats a size as the string pair SizeFormatter.splitSize returns.
 */
package unnamed;

import kotlin.Pair;

public class FileSizeFormatter {

    public static Pair<String, String> format(long size) {
        return SizeFormatter.splitSize(size);
    }
}
