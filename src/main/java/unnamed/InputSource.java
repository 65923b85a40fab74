package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image to compress: its path and a fresh stream of its bytes.
 */
public interface InputSource {
    String getPath();

    InputStream open() throws IOException;
}
