package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FileUtils {

    public static String formatSize(long size) {
        return SizeFormatter.formatSize(size);
    }

    /**
     * Reads a small text file such as a thermal zone's type or temperature; null when it can't be read.
     */
    public static String readText(String path) {
        try {
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8).trim();
        } catch (IOException e) {
            return null;
        }
    }
}
