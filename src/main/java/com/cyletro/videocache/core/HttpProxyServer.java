/*
 * Runs an accept thread that hands each connection to a thread pool, where processSocket parses
 * the request line and any Range header, looks up the per-URL Source through acquire, and streams
 * the answer with respond. A Source is both the shared state of one URL and the Runnable that
 * downloads it: respond waits on its monitor for bytes past the read position, and run calls
 * notifyAll after each write. The sources map is guarded by its own lock, each Source's fields by
 * the Source itself. Reader counts tie them together: a download keeps going only while readers
 * are counted in, and only idle sources are replaced.
 */
package com.cyletro.videocache.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.cyletro.videocache.file.DiskUsage;
import com.cyletro.videocache.file.FileNameGenerator;
import com.cyletro.videocache.file.Md5FileNameGenerator;
import com.cyletro.videocache.file.UnlimitedDiskUsage;
import com.cyletro.videocache.headers.EmptyHeadersInjector;
import com.cyletro.videocache.headers.HeaderInjector;
import com.cyletro.videocache.storage.NoSourceInfoStorage;
import com.cyletro.videocache.storage.SourceInfoStorage;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local HTTP proxy on 127.0.0.1 that caches what it fetches. A request for
 * http://127.0.0.1:port/&lt;encoded url&gt; is answered from the cache file of that URL while one
 * download per URL fills the file from the origin, resuming a partial file. The download stops
 * once no request is reading, so a partly read URL leaves a partial file behind, and a finished
 * one is renamed to its cache file, whose file:// URL is handed out from then on.
 */
public class HttpProxyServer {

    private static final String TAG = "HttpProxyServer";
    /**
     * Bound to the loopback address, so the proxy is reachable only from this device.
     */
    private static final String HOST = "127.0.0.1";
    private static final String TEMP_POSTFIX = ".download";
    /**
     * Only the start of the first range is used: "Range: bytes=500-999" gives offset 500, and the
     * response runs to the end of the file.
     */
    private static final Pattern RANGE = Pattern.compile("^range:\\s*bytes=(\\d+)-", Pattern.CASE_INSENSITIVE);

    private final File cacheRoot;
    private final FileNameGenerator fileNameGenerator = new Md5FileNameGenerator();
    private final DiskUsage diskUsage = new UnlimitedDiskUsage();
    private final HeaderInjector headerInjector = new EmptyHeadersInjector();
    private final SourceInfoStorage sourceInfoStorage = new NoSourceInfoStorage();
    /**
     * Runs both request handlers and downloads, creating threads as needed.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    /**
     * One Source per URL, replaced when idle; guarded by synchronizing on the map.
     */
    private final Map<String, Source> sources = new HashMap<>();
    private ServerSocket serverSocket;

    private HttpProxyServer(File cacheRoot) {
        this.cacheRoot = cacheRoot;
        try {
            // Port 0 lets the system pick a free port, read later by getProxyUrl; the backlog is
            // 8.
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName(HOST));
            Thread thread = new Thread(this::waitForRequests, TAG);
            // As a daemon thread it does not keep the process alive.
            thread.setDaemon(true);
            thread.start();
        } catch (IOException e) {
            // Without the server every URL is played straight from its origin.
            Log.e(TAG, "proxy server failed to start", e);
            // Null is what makes getProxyUrl hand out the origin URL.
            serverSocket = null;
        }
    }

    /**
     * The URL to play: the cache file's file:// URL when the whole file is cached, else the proxy
     * URL, or the original URL when the server is not running.
     */
    public String getProxyUrl(String url) {
        File cacheFile = getCacheFile(url);
        if (cacheFile.exists()) {
            // A cache hit is reported to disk usage before the file URL is handed out.
            touch(cacheFile);
            return Uri.fromFile(cacheFile).toString();
        }
        if (serverSocket == null) {
            return url;
        }
        try {
            return "http://" + HOST + ":" + serverSocket.getLocalPort() + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isCached(String url) {
        return getCacheFile(url).exists();
    }

    public File getCacheFile(String url) {
        return new File(cacheRoot, fileNameGenerator.generate(url));
    }

    /**
     * The partial file that downloads of the URL write to.
     */
    public File getTempCacheFile(String url) {
        // Same name as the cache file plus ".download" in the same directory, so the finished file
        // is renamed within one folder.
        return new File(cacheRoot, fileNameGenerator.generate(url) + TEMP_POSTFIX);
    }

    private void touch(File file) {
        try {
            diskUsage.touch(file);
        } catch (IOException e) {
            Log.e(TAG, "disk usage failed for " + file, e);
        }
    }

    /**
     * Loops until the socket is closed or accept fails; each connection is served on the pool so a
     * slow client does not hold up others.
     */
    private void waitForRequests() {
        while (!serverSocket.isClosed()) {
            try {
                Socket socket = serverSocket.accept();
                executor.execute(() -> processSocket(socket));
            } catch (IOException e) {
                Log.e(TAG, "proxy server stopped", e);
                return;
            }
        }
    }

    private void processSocket(Socket socket) {
        Source source = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
            // A closed stream gives null, which becomes "null" and fails the length check; a path
            // of just "/" has no URL to decode and is dropped.
            String[] requestLine = String.valueOf(reader.readLine()).split(" ");
            if (requestLine.length < 2 || requestLine[1].length() < 2) {
                return;
            }
            // -1 marks a request without a Range header; reading stops at the empty line ending
            // the headers.
            long offset = -1;
            String line;
            while ((line = reader.readLine()) != null && !line.isEmpty()) {
                Matcher matcher = RANGE.matcher(line);
                if (matcher.find()) {
                    offset = Long.parseLong(matcher.group(1));
                }
            }
            String url = URLDecoder.decode(requestLine[1].substring(1), "UTF-8");
            // acquire counts this request in and the finally block counts it out, which is what
            // lets the download stop.
            source = acquire(url);
            source.respond(socket.getOutputStream(), offset);
        } catch (IOException | InterruptedException e) {
            // The player closed the connection or the origin failed; the player retries or reports.
            Log.d(TAG, "request ended: " + e);
        } finally {
            if (source != null) {
                source.leave();
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * The URL's source with one more reader counted. A source nobody uses any more is replaced,
     * so it picks up whatever the files hold now.
     */
    private Source acquire(String url) {
        synchronized (sources) {
            Source source = sources.get(url);
            // An idle source has no readers and no download, so its fields may be stale; a new
            // Source re-reads the files in its constructor.
            if (source == null || source.isIdle()) {
                source = new Source(url);
                sources.put(url, source);
            }
            // Counted in while the map lock is held, so no other request can find the source idle
            // and replace it in between.
            source.enter();
            return source;
        }
    }

    private final class Source implements Runnable {
        private final String url;
        private final File cacheFile;
        private final File tempFile;
        private int readers;
        private boolean downloading;
        /**
         * The origin answered (or the file was already complete), so length and mime are known.
         */
        private boolean ready;
        private boolean complete;
        private long length = -1;
        private long downloaded;
        private String mime;
        private IOException error;

        Source(String url) {
            this.url = url;
            cacheFile = getCacheFile(url);
            tempFile = getTempCacheFile(url);
            complete = cacheFile.exists();
            // Without a cache file, downloaded is the partial file's length, 0 if it is absent,
            // and run resumes from there.
            downloaded = complete ? cacheFile.length() : tempFile.length();
            if (complete) {
                length = downloaded;
                ready = true;
            }
            // Only the mime is taken from storage; the length comes from the files or the origin.
            SourceEntity info = sourceInfoStorage.get(url);
            if (info != null) {
                mime = info.mime;
            }
        }

        synchronized boolean isIdle() {
            return readers == 0 && !downloading;
        }

        /**
         * Counts a reader in. An earlier failed download is tried again for it.
         */
        synchronized void enter() {
            readers++;
            // While no download runs, a stale error is cleared so this request's wait loop starts
            // a new download instead of failing at once.
            if (!downloading) {
                error = null;
            }
        }

        synchronized void leave() {
            readers--;
        }

        /**
         * Called with the monitor held; downloading is set before the task is queued, so at most
         * one download runs per Source.
         */
        private void ensureDownloading() throws IOException {
            if (!complete && !downloading) {
                cacheRoot.mkdirs();
                // The partial file must exist before run opens it.
                if (!tempFile.exists() && !tempFile.createNewFile()) {
                    throw new IOException("cannot create " + tempFile);
                }
                downloading = true;
                error = null;
                executor.execute(this);
            }
        }

        /**
         * Writes the response for a request starting at offset (-1: no range asked) from the file,
         * waiting for the download wherever it has not got to yet.
         */
        void respond(OutputStream out, long offset) throws IOException, InterruptedException {
            RandomAccessFile file;
            synchronized (this) {
                // Waits for the origin's answer so length and mime are known for the headers;
                // run's notifyAll, on ready or when it ends, wakes this.
                while (!ready && error == null) {
                    ensureDownloading();
                    wait();
                }
                if (!ready) {
                    // The download ended without an answer; the error reaches processSocket, which
                    // closes the connection.
                    throw error;
                }
                // The complete file if the rename has happened, else the partial one.
                file = new RandomAccessFile(cacheFile.exists() ? cacheFile : tempFile, "r");
            }
            try {
                long position = Math.max(offset, 0);
                StringBuilder header = new StringBuilder();
                // A ranged request with a known length gets 206. Example: offset 500 and length
                // 1000 give "Content-Range: bytes 500-999/1000" and Content-Length 500. With an
                // unknown length the range is ignored and a 200 body starts at 0.
                if (offset >= 0 && length >= 0) {
                    header.append("HTTP/1.1 206 Partial Content\r\n")
                            .append("Content-Range: bytes ").append(position).append('-').append(length - 1).append('/').append(length).append("\r\n");
                } else {
                    header.append("HTTP/1.1 200 OK\r\n");
                    position = 0;
                }
                // Without a known length no Content-Length is sent, and the closed connection
                // marks the end of the body.
                if (length >= 0) {
                    header.append("Content-Length: ").append(length - position).append("\r\n");
                }
                header.append("Content-Type: ").append(mime == null ? "video/mp4" : mime).append("\r\n")
                        .append("Accept-Ranges: bytes\r\nConnection: close\r\n\r\n");
                out.write(header.toString().getBytes(StandardCharsets.ISO_8859_1));

                byte[] buffer = new byte[8 * 1024];
                while (true) {
                    long available;
                    synchronized (this) {
                        // Waits while the read position has caught up; if the download stopped
                        // without completing or failing, ensureDownloading restarts it for this
                        // reader, who is still counted in.
                        while ((available = downloaded - position) <= 0 && !complete && error == null) {
                            ensureDownloading();
                            wait();
                        }
                    }
                    // Nothing left and nothing more coming: the file is complete or the download
                    // failed.
                    if (available <= 0) {
                        break;
                    }
                    // Only bytes already counted in downloaded are read.
                    file.seek(position);
                    int read = file.read(buffer, 0, (int) Math.min(buffer.length, available));
                    if (read < 0) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    position += read;
                }
                out.flush();
            } finally {
                file.close();
            }
        }

        /**
         * The download: fetches the origin from the end of the partial file on, appends to it
         * while any request is reading, and renames it to the cache file when it is whole.
         */
        @Override
        public void run() {
            HttpURLConnection connection = null;
            try {
                long start;
                synchronized (this) {
                    // Resumes at the current length of the partial file.
                    start = downloaded;
                }
                URLConnection opened = new URL(url).openConnection();
                if (!(opened instanceof HttpURLConnection)) {
                    throw new IOException("not an http url: " + url);
                }
                connection = (HttpURLConnection) opened;
                for (Map.Entry<String, String> header : headerInjector.addHeaders(url).entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
                // Only a non-empty partial file asks for a range.
                if (start > 0) {
                    connection.setRequestProperty("Range", "bytes=" + start + "-");
                }
                // Stalls past 15 seconds throw, ending the download with an error.
                connection.setConnectTimeout(15 * 1000);
                connection.setReadTimeout(15 * 1000);
                int code = connection.getResponseCode();
                if (code >= 400) {
                    throw new IOException("origin answered " + code + " for " + url);
                }
                // An origin that ignores the range sends the whole file again.
                boolean resumed = code == HttpURLConnection.HTTP_PARTIAL;
                long contentLength = parseLength(connection.getHeaderField("Content-Length"));
                synchronized (this) {
                    // Without a resume the count drops to zero, so readers wait for the rewritten
                    // bytes.
                    if (!resumed) {
                        start = 0;
                        downloaded = 0;
                    }
                    // The full length is the resume point plus what the origin still sends.
                    // Example: a 400-byte partial file answered 206 with Content-Length 600 gives
                    // 1000; a 200 with Content-Length 1000 gives 1000 from 0.
                    length = contentLength < 0 ? -1 : start + contentLength;
                    mime = connection.getContentType();
                    // Releases requests waiting in respond for the headers.
                    ready = true;
                    sourceInfoStorage.put(url, new SourceEntity(url, length, mime));
                    notifyAll();
                }
                int read = 0;
                try (InputStream in = connection.getInputStream();
                     RandomAccessFile out = new RandomAccessFile(tempFile, "rw")) {
                    // Truncates to start: no change when resuming, and empties the file when the
                    // origin sent the whole file again.
                    out.setLength(start);
                    out.seek(start);
                    byte[] buffer = new byte[8 * 1024];
                    // Also stops once the last reader leaves, leaving a partial file for a later
                    // resume.
                    while (read != -1 && hasReaders()) {
                        read = in.read(buffer);
                        if (read > 0) {
                            out.write(buffer, 0, read);
                            synchronized (this) {
                                // Counted only after the write, and notifyAll wakes readers
                                // waiting for these bytes.
                                downloaded += read;
                                notifyAll();
                            }
                        }
                    }
                }
                synchronized (this) {
                    // End of stream or reaching the full length makes the file whole; a download
                    // stopped for lack of readers is neither.
                    if (read == -1 || downloaded == length) {
                        complete = true;
                        // After the rename, new sources and getProxyUrl find the cache file.
                        if (tempFile.renameTo(cacheFile)) {
                            touch(cacheFile);
                        }
                    }
                }
            } catch (IOException e) {
                Log.e(TAG, "download failed: " + url, e);
                synchronized (this) {
                    // Kept for waiting requests; a later enter clears it.
                    error = e;
                }
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                synchronized (this) {
                    // Runs on every path, so waiting requests wake and read on, fail, or restart
                    // the download.
                    downloading = false;
                    notifyAll();
                }
            }
        }

        private synchronized boolean hasReaders() {
            return readers > 0;
        }

        /**
         * A missing or non-numeric Content-Length gives -1, meaning unknown.
         */
        private long parseLength(String value) {
            try {
                return value == null ? -1 : Long.parseLong(value.trim());
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }

    public static final class Builder {
        private File cacheRoot;

        public Builder(Context context) {
            // Default cache root: a "video-cache" folder inside the app's cache directory.
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File cacheDirectory) {
            cacheRoot = cacheDirectory;
            return this;
        }

        /**
         * Each build opens its own server socket and accept thread.
         */
        public HttpProxyServer build() {
            return new HttpProxyServer(cacheRoot);
        }
    }
}
