package unnamed;

import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Loads a resource of type T from an asset path: load() opens it through open(); the caller hands it back to close().
 */
public abstract class AbstractResourceLoader<T> {

    public final AssetManager assetManager;
    public final String assetPath;

    public AbstractResourceLoader(AssetManager assetManager, String assetPath) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
    }

    public T load() throws IOException {
        return open(assetManager, assetPath);
    }

    public abstract T open(AssetManager assetManager, String assetPath) throws IOException;

    public abstract void close(T resource) throws IOException;

    @NonNull
    public abstract Class<T> getResourceClass();
}
