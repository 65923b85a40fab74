// Stand-in for the maker's clean library (com.starbaba.base_clean, not served): measures the junk the app can see
// with the project's FileIndexer, i.e. the app's cache folders and leftover files (.tmp/.log/.bak) on shared storage.
package com.starbaba.base_clean.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.FileIndexer;

public class CleanEngine {

    private static final Set<String> LEFTOVER_EXTENSIONS = new HashSet<>(Arrays.asList("tmp", "log", "bak"));

    /** Called once with the junk size in bytes and the junk files (path to size). */
    public interface ScanCallback {
        void onScanFinished(Long size, Map<String, Long> files);
    }

    /** Called on each junk file found, with the size found so far. */
    public interface ProgressListener {
        void onProgress(long sizeSoFar);
    }

    public static void scanJunk(Context context, ScanCallback callback, ProgressListener progress) {
        List<File> roots = new ArrayList<>();
        List<Map<String, Set<String>>> categories = new ArrayList<>();
        roots.add(context.getCacheDir());
        categories.add(new HashMap<>());
        for (File dir : context.getExternalCacheDirs()) {
            if (dir != null) {
                roots.add(dir);
                categories.add(new HashMap<>());
            }
        }
        Map<String, Set<String>> leftovers = new HashMap<>();
        leftovers.put("leftover", LEFTOVER_EXTENSIONS);
        roots.add(Environment.getExternalStorageDirectory());
        categories.add(leftovers);

        Map<String, Long> junk = new ConcurrentHashMap<>();
        AtomicLong found = new AtomicLong();
        AtomicInteger pending = new AtomicInteger(roots.size());
        for (int i = 0; i < roots.size(); i++) {
            boolean allFiles = categories.get(i).isEmpty();
            new FileIndexer().scanPath(roots.get(i).getPath(), categories.get(i), new FileIndexer.ScanCallback() {
                @Override
                public void onFileScanned(File file) {
                    if (file.isFile() && (allFiles || isLeftover(file))
                            && junk.putIfAbsent(file.getPath(), file.length()) == null && progress != null) {
                        progress.onProgress(found.addAndGet(file.length()));
                    }
                }

                @Override
                public void onScanComplete(ConcurrentHashMap<String, HashMap<String, Long>> allSize) {
                    if (allSize != null) {
                        for (Map.Entry<String, HashMap<String, Long>> bucket : allSize.entrySet()) {
                            if (!"otherFile".equals(bucket.getKey())) {
                                junk.putAll(bucket.getValue());
                            }
                        }
                    }
                    if (pending.decrementAndGet() == 0) {
                        long size = 0;
                        for (long length : junk.values()) {
                            size += length;
                        }
                        callback.onScanFinished(size, new HashMap<>(junk));
                    }
                }
            });
        }
    }

    private static boolean isLeftover(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 && LEFTOVER_EXTENSIONS.contains(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
