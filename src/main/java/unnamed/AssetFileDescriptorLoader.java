/*
 * Specialises the generic asset resource loader for ParcelFileDescriptor. open asks the
 * AssetManager for a descriptor of the named asset and unwraps it, and close releases that
 * descriptor.
 */
package unnamed;

import android.content.res.AssetManager;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * Opens and closes asset file descriptors through the AssetManager.
 */
public class AssetFileDescriptorLoader extends AbstractResourceLoader<ParcelFileDescriptor> {

    public AssetFileDescriptorLoader(AssetManager assetManager, String localAssetUri) {
        super(assetManager, localAssetUri);
    }

    @Override
    public ParcelFileDescriptor open(AssetManager assetManager, String assetFileName) throws IOException {
        // openFd works only for assets stored uncompressed in the package; a compressed asset
        // makes it throw an IOException.
        return assetManager.openFd(assetFileName).getParcelFileDescriptor();
    }

    @Override
    public void close(ParcelFileDescriptor resource) throws IOException {
        resource.close();
    }

    @NonNull
    @Override
    public Class<ParcelFileDescriptor> getResourceClass() {
        return ParcelFileDescriptor.class;
    }
}
