/*
 * Compresses a batch of image sources into files under a cache directory. The Builder gathers
 * sources from paths, Files or content Uris along with a cache path and a size threshold.
 * compressSources then walks the shared source list. For each source, compressFile picks a target
 * file and asks Checker whether the image needs compressing, and also asks the filter when one is
 * set; it then either runs ImageCompressor into that target or returns the untouched original. The
 * cache path is resolved lazily the first time a target is built, and handleMessage maps message
 * codes to the listener's start, success and error callbacks.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import top.zibin.luban.Checker;

public class Compressor implements Handler.Callback {

    /**
     * Output directory; when empty it is filled on first use from the external or internal app
     * cache and then stays set for later sources.
     */
    public String cachePath;

    public Renamer renamer;

    /**
     * Same list object as the Builder's, so compressSources emptying it also empties the builder's
     * list.
     */
    public List<InputSource> sources;

    public CompressionListener listener;

    /**
     * Passed with each source path to Checker.needCompress to decide whether compressing is
     * worthwhile; the Builder defaults it to 100.
     */
    public int threshold;
    public boolean enabled;

    public CompressionFilter filter;

    public static Builder with(Context context) {
        return new Builder(context);
    }


    public Compressor(Builder builder) {
        cachePath = builder.cachePath;
        renamer = builder.renamer;
        sources = builder.sources;
        listener = builder.listener;
        threshold = builder.threshold;
        filter = builder.filter;

        new Handler(Looper.getMainLooper(), this);
    }

    /**
     * Runs on the calling thread and returns one File per source, in list order. Each source is
     * removed only after compressFile returns, so a second call gets an empty list. If
     * compressFile throws, the failing source and all later ones stay in the list.
     */
    public final List<File> compressSources(Context context) throws IOException {
        List<File> results = new ArrayList<>();
        Iterator<InputSource> iterator = sources.iterator();

        while (iterator.hasNext()) {
            InputSource source = iterator.next();
            results.add(compressFile(context, source));

            iterator.remove();
        }

        return results;
    }

    public final File compressFile(Context context, InputSource source) throws IOException {
        Checker checker = Checker.SINGLE;
        // The timestamped target is always built first, which also fills cachePath; a renamer then
        // replaces it with cachePath plus the renamed relative path, so renamed outputs land in
        // the same directory.
        File file = createTempFile(context, checker.extSuffix(source));

        if (renamer != null) {
            file = getCacheFile(context, renamer.rename(source.getPath()));
        }

        // With a filter, a source is compressed only when the filter accepts its path and Checker
        // also says it needs it; every other case returns a File for the original path, so the
        // caller may get back the input itself rather than a new file.
        if (this.filter != null) {
            if (this.filter.apply(source.getPath()) && checker.needCompress(this.threshold, source.getPath())) {
                return new ImageCompressor(source, file, enabled).compress();
            } else {
                return new File(source.getPath());
            }
        }

        // Without a filter, Checker's answer alone decides.
        if (checker.needCompress(this.threshold, source.getPath()))
            return new ImageCompressor(source, file, enabled).compress();
        else {
            return new File(source.getPath());
        }
    }

    /**
     * Joins with a single slash, so cachePath "/c" and relativePath "a.jpg" give "/c/a.jpg"; only
     * a File object is built, nothing is created on disk.
     */
    public final File getCacheFile(Context context, String relativePath) {
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = getDiskCacheDir(context).getAbsolutePath();
        }
        String path = cachePath + "/" + relativePath;
        return new File(path);
    }

    public final File getDiskCacheDir(Context context) {
        return getCacheDir(context, "luban_disk_cache");
    }

    /**
     * Prefers the external cache and falls back to the internal one when no external storage is
     * available. Returns null when neither exists or when dirName is taken by a non-directory.
     */
    public static File getCacheDir(Context context, String dirName) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            // No external storage mounted: the app's internal cache.
            cacheDir = context.getCacheDir();
        }
        if (cacheDir != null) {
            File result = new File(cacheDir, dirName);
            // mkdirs also returns false when the directory already exists, so the exists and
            // isDirectory checks keep an existing directory from counting as a failure.
            if (!result.mkdirs() && (!result.exists() || !result.isDirectory())) {
                // File wasn't able to create a directory, or the result exists but not a directory
                return null;
            }
            return result;
        }
        Log.isLoggable("Luban", Log.ERROR);
        return null;
    }

    /**
     * The name is the current millis followed directly by a random 0 to 999 with no separator,
     * then the suffix or ".jpg" when the suffix is empty; e.g. millis 1234567 and random 42 give
     * "123456742.jpg".
     */
    public final File createTempFile(Context context, String suffix) {
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = getDiskCacheDir(context).getAbsolutePath();
        }
        String path = cachePath +
                "/" +
                System.currentTimeMillis() +
                (int) (Math.random() * 1000) +
                (TextUtils.isEmpty(suffix) ? ".jpg" : suffix);

        return new File(path);
    }

    /**
     * Code 0 passes msg.obj as the output File to onSuccess, 1 calls onStart, and 2 passes msg.obj
     * as a Throwable to onError; other codes, and a null listener, do nothing. Returning false
     * lets the Handler still run its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (listener == null) return false;
        switch (msg.what) {
            case 0:
                listener.onSuccess((File) msg.obj);
                break;
            case 1:
                listener.onStart();
                break;
            case 2:
                listener.onError((Throwable) msg.obj);
                break;
        }
        return false;
    }

    public static class Builder {
        public Context context;
        public String cachePath;
        public Renamer renamer;
        public List<InputSource> sources;
        public CompressionListener listener;
        public int threshold = 100;
        public CompressionFilter filter;

        public Builder(Context context) {
            this.context = context;
            this.sources = new ArrayList<>();
        }

        public final Compressor build() {
            return new Compressor(this);
        }

        /**
         * Accepts only String paths, Files and Uris, added in list order. Any other element,
         * including null, throws IllegalArgumentException after the earlier elements have already
         * been added.
         */
        public <T> Builder addSources(List<T> list) {
            for (T src : list) {
                if (src instanceof String) {
                    this.loadPath((String) src);
                } else if (src instanceof File) {
                    this.loadFile((File) src);
                } else if (src instanceof Uri) {
                    this.loadUri((Uri) src);
                } else {
                    throw new IllegalArgumentException("Incoming data type exception, it must be String, File, Uri or Bitmap");
                }
            }

            return this;
        }

        public Builder loadPath(final String path) {
            this.sources.add(new InputSource() {
                @Override
                public String getPath() {
                    return path;
                }

                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(path);
                }
            });
            return this;
        }

        /**
         * getPath gives only the Uri's path component, which is what Checker and the filter see,
         * while open reads the content through the builder context's ContentResolver.
         */
        public Builder loadUri(final Uri uri) {
            this.sources.add(new InputSource() {
                @Override
                public String getPath() {
                    return uri.getPath();
                }

                @Override
                public InputStream open() throws IOException {
                    return context.getContentResolver().openInputStream(uri);
                }
            });
            return this;
        }

        public Builder loadFile(final File file) {
            this.sources.add(new InputSource() {
                @Override
                public String getPath() {
                    return file.getAbsolutePath();
                }

                @Override
                public InputStream open() throws IOException {
                    return new FileInputStream(file);
                }
            });
            return this;
        }

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }
        
        public Builder setThreshold(int threshold) {
            this.threshold = threshold;
            return this;
        }

        /**
         * Builds a Compressor and compresses every source synchronously on the calling thread.
         */
        public List<File> compress() throws IOException {
            return build().compressSources(context);
        }
    }
}
