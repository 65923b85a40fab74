package unnamed;

import java.io.File;

/**
 * Told when a compression starts, succeeds with its file, or fails.
 */
public interface CompressionListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
