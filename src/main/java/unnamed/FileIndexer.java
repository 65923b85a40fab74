/*
 * Scans a directory tree on background threads and groups file sizes by category, reporting each
 * file it meets and then the result for each root. scanPath registers the root in
 * categoryExtensions and fileSizesByDir. A single background thread then runs
 * scanDirectoryRecursive, which handles the root's direct children itself and hands subdirectories
 * to a pool of scanQueue workers that drain the shared pendingDirs queue. classifyFile matches
 * each file to its registered root by path prefix and records file path to length under a category
 * key. When the pool ends, onScanComplete receives that root's map and both registry entries for
 * the root are removed.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class FileIndexer {
    // 每个扫描根路径对应的分类后缀名
    public Map<String, Map<String, Set<String>>> categoryExtensions = new HashMap<>();
    /**
     * Maps root path to category key, then to file path and length. Keys are the caller's
     * categories or "allFile" and "otherFile". An entry lives only from scanPath until the scan
     * ends, and classifyFile relies on its presence to recognise a root.
     */
    public Map<String, ConcurrentHashMap<String, HashMap<String, Long>>> fileSizesByDir = new ConcurrentHashMap<>(); // 键路径

    // 待处理文件夹的队列
    public ConcurrentLinkedQueue<File> pendingDirs = new ConcurrentLinkedQueue<>();

    // 回调接口，用于通知扫描进度
    public interface ScanCallback {
        /**
         * Called from worker threads for every listed child, directories included.
         */
        void onFileScanned(File file);
        /**
         * Receives the map of categories, or an empty map when nothing could be scanned.
         */
        void onScanComplete(ConcurrentHashMap<String, HashMap<String, Long>> allSize);
    }

    /**
     * 添加文件提取后缀名
     */
    public void scanWithExtension(String path, String extension, ScanCallback callback) {
        // 这里的 extension 代表的是文件的后缀名
        Map<String, Set<String>> categoryExtensions = new HashMap<>();
        // The extension is both the category name and its only member, so results come back keyed
        // by the extension itself. classifyFile lowercases extensions, so only a lowercase value
        // matches; for example "jpg" matches "a.JPG".
        HashSet<String> set = new HashSet<>();
        set.add(extension);
        categoryExtensions.put(extension, set);
        scanPath(path, categoryExtensions, callback);
    }

    /**
     * 扫描特定路径
     *
     * @param path 文件夹路径
     * @param categoryExtensions 文件类型
     * @param callback 回调
     */
    public void scanPath(String path, Map<String, Set<String>> categoryExtensions, ScanCallback callback) {
        // Invalid input reports an empty result at once on the caller's thread, and no thread is
        // started.
        if (path == null) {
            notifyEmpty(callback);
            return;
        }

        File root = new File(path);

        if (!root.exists() || root.isFile()) {
            notifyEmpty(callback);
            return;
        }

        // 初始化分类文件夹路径
        String dirPath = root.getPath();
        // Registered before the background task starts so that classifyFile can find this root; a
        // second scan of the same path replaces these entries.
        this.categoryExtensions.put(dirPath, categoryExtensions);
        this.fileSizesByDir.put(dirPath, new ConcurrentHashMap<>());
        // 在后台线程扫描特定目录
        ExecutorService rootScan = Executors.newSingleThreadExecutor();
        rootScan.execute(() -> scanInBackground(root, callback));
        // shutdown lets the queued task finish and then ends the thread; scanPath returns without
        // waiting.
        rootScan.shutdown();

    }

    private void scanInBackground(File root, ScanCallback callback) {
        scanDirectoryRecursive(root, callback);
    }

    public final void scanDirectoryRecursive(File folder, ScanCallback callback) {
        File[] files = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // 只按所在目录名判断，隐藏目录中的内容会被跳过
                return !dir.getName().startsWith(".");
            }
        });

        // An empty or unlistable root ends the scan with an empty result and drops the
        // registration made in scanPath.
        if (files == null || files.length == 0) {
            notifyEmpty(callback);
            fileSizesByDir.remove(folder.getPath());
            categoryExtensions.remove(folder.getPath());
            return;
        }

        // 收集所有子文件夹，用于递归扫描
        List<Runnable> subDirScans = new ArrayList<>();

        // 单次遍历同时处理文件和子文件夹
        for (File file : files) {
            if (file.isDirectory()) {
                // 添加到广度优先扫描队列
                pendingDirs.offer(file);
                // One task per subdirectory, but each task drains the shared queue rather than its
                // own directory, so the workers take directories, nested ones included, from
                // pendingDirs.
                subDirScans.add(new Runnable() {
                    @Override
                    public void run() {
                        // 递归扫描子文件夹
                        scanQueue(callback);
                    }
                });
            } else {
                // 处理单个文件
                classifyFile(file);
            }
            // Progress is reported for directories as well as files.
            if (callback != null) {
                callback.onFileScanned(file);
            }
        }

        // 使用线程池并行扫描子文件夹
        int threadCount = Runtime.getRuntime().availableProcessors();
        // The pool size is the processor count; with fewer subdirectories than threads, the extra
        // threads get no task.
        ExecutorService executor = Executors.newFixedThreadPool(threadCount);
        // 提交所有子文件夹扫描任务
        for (Runnable subDirScan : subDirScans) {
            executor.submit(subDirScan);
        }
        // 等待所有子文件夹扫描完成
        executor.shutdown();
        // Checks once a second until every worker has ended. An interrupt is printed and the wait
        // goes on, so completion can lag by up to a second.
        while (!executor.isTerminated()) {
            try {
                TimeUnit.SECONDS.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // 扫描完成
        String rootPath = folder.getPath();
        if (callback != null) {
            // The callback runs on the background thread and keeps this map after the registry
            // entry is removed below.
            ConcurrentHashMap<String, HashMap<String, Long>> resultMap = fileSizesByDir.get(rootPath);
            callback.onScanComplete(resultMap);
        }
        // 清除该分类的所有数据
        fileSizesByDir.remove(rootPath);
        categoryExtensions.remove(rootPath);

    }

    public final void notifyEmpty(ScanCallback callback) {
        if (callback != null) {
            callback.onScanComplete(new ConcurrentHashMap<>());
        }
    }

    /**
     * synchronized because several workers read, fill and store back the per-category HashMaps;
     * the instance lock makes each get-then-put one step.
     */
    public final synchronized void classifyFile(File file) {
        String path = null;
        // 找到所属的分类文件夹的path
        for (String root : fileSizesByDir.keySet()) {
            // The separator suffix keeps sibling paths apart: root /a/b claims /a/b/x but not
            // /a/bc/x. The first matching registered root wins.
            if (file.getPath().startsWith(root + File.separator)) {
                path = root;
                break;
            }
        }

        // A file under no registered root is ignored.
        if (path == null) {
            return;
        }

        Map<String, Set<String>> extensions = this.categoryExtensions.get(path);
        // 如果没有指定具体的类别，或者里面是空的，说明这是要查询这个文件夹下的所有文件信息
        if (extensions == null || extensions.isEmpty()) {
            ConcurrentHashMap<String, HashMap<String, Long>> pathToExtensionSizes = fileSizesByDir.get(path);
            // The inner map is created on first use and stored back with put, so the first file of
            // a category creates its bucket.
            HashMap<String, Long> allFile = pathToExtensionSizes.get("allFile");
            if (allFile == null) {
                allFile = new HashMap<>();
            }
            allFile.put(file.getPath(), file.length());
            pathToExtensionSizes.put("allFile", allFile);
            return;
        }

        String fileName = file.getName();
        Iterator<Map.Entry<String, Set<String>>> iterator = extensions.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Set<String>> entry = iterator.next();
            // This check gives the same result for every entry, so a name without a dot lands in
            // "otherFile" on the first pass.
            int dotPosition = fileName.lastIndexOf(".");
            if (dotPosition == -1) {
                // 说明没有后缀名
                ConcurrentHashMap<String, HashMap<String, Long>> pathToExtensionSizes = fileSizesByDir.get(path);
                HashMap<String, Long> otherFile = pathToExtensionSizes.get("otherFile");
                if (otherFile == null) {
                    otherFile = new HashMap<>();
                }
                otherFile.put(file.getPath(), file.length());
                pathToExtensionSizes.put("otherFile", otherFile);
                break;
            }

            // Text after the last dot, lowercased: "Photo.Tar.GZ" gives "gz", and ".bashrc" gives
            // "bashrc".
            String extension = fileName.substring(dotPosition + 1).toLowerCase();
            // A file goes to the first category whose set holds its extension, and a file that
            // matches none is not recorded.
            if (entry.getValue().contains(extension)) {
                ConcurrentHashMap<String, HashMap<String, Long>> pathToExtensionSizes = fileSizesByDir.get(path);
                HashMap<String, Long> extensionFiles = pathToExtensionSizes.get(entry.getKey());
                if (extensionFiles == null) {
                    extensionFiles = new HashMap<>();
                }
                extensionFiles.put(file.getPath(), file.length());
                pathToExtensionSizes.put(entry.getKey(), extensionFiles);
                break;
            }
        }

    }

    /**
     * Several workers run this at once on pendingDirs. Subdirectories found here go back on the
     * queue, and a worker stops when it finds the queue empty.
     */
    public final void scanQueue(ScanCallback callback) {
        while (!pendingDirs.isEmpty()) {
            File currentDir = pendingDirs.poll();
            if (currentDir == null) break; // another worker took the last one
            File[] files = currentDir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    return !dir.getName().startsWith(".");
                }
            });

            // When listFiles returns null, that directory is skipped.
            if (files == null) continue;

            for (File file : files) {
                if (file.isDirectory()) {
                    pendingDirs.offer(file);
                } else {
                    classifyFile(file);
                }
                // 通知扫描进度
                if (callback != null) {
                    callback.onFileScanned(file);
                }
            }
        }
    }
}
