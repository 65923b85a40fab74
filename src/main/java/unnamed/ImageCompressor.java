/*
 * Compresses one image from an InputSource into a target file. compress opens the source twice: a
 * bounds-only decode reads the size, and sampleSize picks a power-of-two factor from it. A second
 * decode loads the reduced bitmap, which is written as PNG or JPEG at QUALITY and then recycled.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Compresses one image into a file: decoded with a power-of-two sampling that brings its longer side
 * down to at most MAX_SIDE, then written as JPEG (or PNG when the alpha channel is to be kept).
 */
public class ImageCompressor {

    static final int MAX_SIDE = 1280;
    static final int QUALITY = 60;

    private final InputSource source;
    private final File target;
    private final boolean keepAlpha;

    public ImageCompressor(InputSource source, File target, boolean keepAlpha) {
        this.source = source;
        this.target = target;
        this.keepAlpha = keepAlpha;
    }

    static int sampleSize(int width, int height) {
        int sample = 1;
        // Doubles the factor until the longer side divided by it fits MAX_SIDE, e.g. 4000x3000:
        // 4000, then 2000, then 1000, giving 4.
        while (Math.max(width, height) / sample > MAX_SIDE) {
            sample *= 2;
        }
        return sample;
    }

    public File compress() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // open must return a fresh stream each time, because the bounds pass consumes this one.
        try (InputStream in = source.open()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize(options.outWidth, options.outHeight);
        Bitmap bitmap;
        try (InputStream in = source.open()) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null when the data can't be decoded.
        if (bitmap == null) {
            throw new IOException("Cannot decode image " + source.getPath());
        }
        File parent = target.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            // PNG ignores the quality value; JPEG uses 60.
            bitmap.compress(keepAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            bitmap.recycle();
        }
        return target;
    }
}
