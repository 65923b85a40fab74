/*
 * Extends Universal Image Loader's BaseImageDownloader with a fixed flag that decides whether
 * network URIs are fetched; only the network path is overridden.
 */
package unnamed;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.IOException;
import java.io.InputStream;

/**
 * The image loader's downloader: the library's, with network downloads allowed or denied.
 */
public class AppImageDownloader extends BaseImageDownloader {

    private final boolean networkAllowed;

    public AppImageDownloader(boolean networkAllowed, Context context) {
        super(context);
        this.networkAllowed = networkAllowed;
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        // With the flag off, every network image load fails with an unchecked
        // IllegalStateException naming the URI, not an IOException.
        if (!networkAllowed) {
            throw new IllegalStateException("network downloads are denied: " + imageUri);
        }
        return super.getStreamFromNetwork(imageUri, extra);
    }
}
