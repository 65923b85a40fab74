/*
 * Splits a byte count into a one-decimal number and a unit from B to TB, stepping by 1024.
 */
package unnamed;

import java.util.Locale;

import kotlin.Pair;

/**
 * Formats byte sizes as "12.3MB", or split into number and unit.
 */
public class SizeFormatter {

    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB"};

    public static String formatSize(long size) {
        Pair<String, String> parts = splitSize(size);
        return parts.getFirst() + parts.getSecond();
    }

    public static Pair<String, String> splitSize(long size) {
        // Below 1024 the count is shown whole in B, and a negative size is clamped to "0".
        if (size < 1024) {
            return new Pair<>(String.valueOf(Math.max(size, 0)), UNITS[0]);
        }
        double value = size;
        int unit = 0;
        // Divides until the value is below 1024 or TB is reached. For example, 1536 gives "1.5KB"
        // and 1048576 gives "1.0MB", while sizes past 1024 TB stay in TB.
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return new Pair<>(String.format(Locale.US, "%.1f", value), UNITS[unit]);
    }
}
