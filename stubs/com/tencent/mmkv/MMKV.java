// Stand-in for MMKV (served, but its native library does not load on a host JVM): initialize prepares MMKV's folder.
package com.tencent.mmkv;

import android.content.Context;

import java.io.File;

public class MMKV {

    /** Prepares MMKV's root folder (filesDir/mmkv) and returns its path. */
    public static String initialize(Context context) {
        File root = new File(context.getFilesDir(), "mmkv");
        root.mkdirs();
        return root.getAbsolutePath();
    }
}
