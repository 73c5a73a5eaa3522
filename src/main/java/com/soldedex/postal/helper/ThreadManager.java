/*
 * One lazily created shared instance hands each runnable to a cached pool, which reuses idle
 * threads and otherwise starts new ones without limit.
 */
package com.soldedex.postal.helper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's pool for background work.
 */
public class ThreadManager {

    private static volatile ThreadManager instance;
    private final ExecutorService executorService = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                // The second check under the lock stops two first callers from each building an
                // instance.
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public void executor(Runnable runnable) {
        executorService.execute(runnable);
    }
}
