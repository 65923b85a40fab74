package unnamed;

import com.lorvaria.base.CommonApp;

import java.io.File;

/**
 * Folders the app keeps its files in.
 */
public class FilePaths {

    /** The image loader's disk cache: "images" in the app's cache folder. */
    public static final String IMAGE_CACHE_DIR =
            new File(CommonApp.getInstance().getContext().getCacheDir(), "images").getPath();
}
