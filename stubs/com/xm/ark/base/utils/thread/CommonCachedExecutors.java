// Stand-in for the maker's ad SDK (com.xm.ark, not served): runs work on a shared cached thread pool.
package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonCachedExecutors {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void runInThread(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
