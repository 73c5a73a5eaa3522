package com.soldedex.postal.helper;

import android.content.Context;

import com.cyletro.playercore.utility.EmptyUtils;
import com.cyletro.videocache.core.HttpProxyServer;
import com.soldedex.common.CacheUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fetches the first part of the videos of nearby pages through the caching proxy, one at a time,
 * so they start quickly when their page is played. Tasks are keyed by URL and called from the
 * main thread.
 */
public class PreloadManager {

    /**
     * How much of each video is fetched ahead.
     */
    private static final int PRELOAD_LENGTH = 512 * 1024;

    private static PreloadManager instance;

    private final HttpProxyServer proxyServer;
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    private final Map<String, PreloadTask> preloadTasks = new LinkedHashMap<>();

    private PreloadManager(Context context) {
        proxyServer = new HttpProxyServer.Builder(context)
                .cacheDirectory(CacheUtils.getVideoCacheDir(context))
                .build();
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context.getApplicationContext());
        }
        return instance;
    }

    public void addPreloadTask(String url, int position) {
        if (EmptyUtils.isEmpty(url) || proxyServer.isCached(url)) {
            return;
        }
        PreloadTask task = new PreloadTask(url, position);
        PreloadTask previous = preloadTasks.put(url, task);
        if (previous != null) {
            previous.cancel();
        }
        task.execute();
    }

    public void removePreloadTask(String url) {
        PreloadTask task = preloadTasks.remove(url);
        if (task != null) {
            task.cancel();
        }
    }

    public void removeAllPreloadTask() {
        for (PreloadTask task : preloadTasks.values()) {
            task.cancel();
        }
        preloadTasks.clear();
    }

    /**
     * Stops the tasks behind the scroll direction, and that of the current page, while the pager
     * moves.
     *
     * @param reverse true when scrolling back to earlier pages
     */
    public void pausePreload(int position, boolean reverse) {
        for (PreloadTask task : preloadTasks.values()) {
            if (reverse ? task.position >= position : task.position <= position) {
                task.cancel();
            }
        }
    }

    /**
     * Runs again the tasks ahead of the current page in the scroll direction.
     */
    public void resumePreload(int position, boolean reverse) {
        for (PreloadTask task : preloadTasks.values()) {
            if (reverse ? task.position < position : task.position > position) {
                task.execute();
            }
        }
    }

    /**
     * The URL to play the video from: through the proxy, or its cache file once complete. Its
     * preload task stops, since the player now reads the video.
     */
    public String getPlayUrl(String url) {
        PreloadTask task = preloadTasks.get(url);
        if (task != null) {
            task.cancel();
        }
        return proxyServer.getProxyUrl(url);
    }

    private final class PreloadTask implements Runnable {
        private final String url;
        private final int position;
        private volatile boolean canceled;
        private volatile HttpURLConnection connection;
        private Future<?> future;

        PreloadTask(String url, int position) {
            this.url = url;
            this.position = position;
        }

        void execute() {
            if (future == null || future.isDone()) {
                canceled = false;
                future = executorService.submit(this);
            }
        }

        void cancel() {
            canceled = true;
            if (future != null) {
                future.cancel(false);
            }
            HttpURLConnection current = connection;
            if (current != null) {
                current.disconnect();
            }
        }

        @Override
        public void run() {
            String proxyUrl = proxyServer.getProxyUrl(url);
            // Nothing to do once the video is cached, or without a running proxy.
            if (canceled || proxyUrl.startsWith("file:") || proxyUrl.equals(url)) {
                return;
            }
            try {
                connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
                if (canceled) {
                    return;
                }
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[8 * 1024];
                int total = 0;
                int read;
                while (!canceled && total < PRELOAD_LENGTH && (read = in.read(buffer)) != -1) {
                    total += read;
                }
            } catch (IOException e) {
                // Cancelled or unreachable: the player fetches the video itself when it plays.
            } finally {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        }
    }
}
