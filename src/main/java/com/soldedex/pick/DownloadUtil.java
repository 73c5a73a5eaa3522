/*
 * One shared OkHttpClient and a synchronized set of URLs in flight back every download.
 * downloadFile claims the URL in that set, streams the body into a ".tmp" file beside the target,
 * renames it, releases the URL and posts the event. Target and lookup both go through fileForUrl,
 * so filePathForUrl finds exactly where downloadFile wrote. A failed download releases its URL and
 * posts nothing, so a later call starts it again.
 */
package com.soldedex.pick;

import android.util.Log;

import com.soldedex.SoldedexApplication;
import com.soldedex.common.EventMessage;
import com.soldedex.common.MyOkHttpHelper;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads music files into the app cache, one file per URL. A finished download is announced
 * with an EventMessage "downloadSuccess" whose data is a Map with "url" and "filePath".
 */
public class DownloadUtil {

    private static final String TAG = "DownloadUtil";
    private static DownloadUtil instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    private final Set<String> downloadingUrls = Collections.synchronizedSet(new HashSet<>());

    /**
     * Synchronized so that two first callers on different threads still share one instance, and
     * with it one set of URLs in flight.
     */
    public static synchronized DownloadUtil getInstance() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    /**
     * The path of the downloaded file, or null when the URL has not been downloaded yet.
     */
    public String filePathForUrl(String url) {
        File file = fileForUrl(url);
        return file.exists() ? file.getAbsolutePath() : null;
    }

    public boolean isDownloading(String url) {
        return downloadingUrls.contains(url);
    }

    /**
     * Does nothing while the same URL is still downloading. The file gets its final name only once
     * it is complete.
     */
    public void downloadFile(final String url) {
        // add returns false when the URL is already in the set, so a repeat call returns here. The
        // entry is removed again on failure and on success below, which lets the URL be fetched
        // anew afterwards.
        if (!downloadingUrls.add(url)) {
            return;
        }
        Request request = new Request.Builder().url(url).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "download failed: " + url + ", " + e);
                downloadingUrls.remove(url);
            }

            @Override
            public void onResponse(Call call, Response response) {
                File file = fileForUrl(url);
                // Writing under a ".tmp" name means filePathForUrl, which checks only the final
                // name, never reports a half-written file as done.
                File tempFile = new File(file.getPath() + ".tmp");
                try (Response closedResponse = response;
                     InputStream inputStream = closedResponse.body().byteStream();
                     OutputStream outputStream = new FileOutputStream(tempFile)) {
                    // A non-2xx status becomes an IOException so it takes the same cleanup path as
                    // a broken stream: temp file deleted, URL released, no event.
                    if (!closedResponse.isSuccessful()) {
                        throw new IOException("HTTP " + closedResponse.code());
                    }
                    byte[] buffer = new byte[8192];
                    int length;
                    while ((length = inputStream.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, length);
                    }
                } catch (IOException e) {
                    Log.e(TAG, "download failed: " + url + ", " + e);
                    tempFile.delete();
                    downloadingUrls.remove(url);
                    return;
                }
                // Runs after the try block has closed the output stream, so the renamed file holds
                // all written bytes.
                tempFile.renameTo(file);
                downloadingUrls.remove(url);

                // Posted from the OkHttp callback thread, not the main thread.
                Map<String, String> msgData = new HashMap<>();
                msgData.put("url", url);
                msgData.put("filePath", file.getAbsolutePath());
                EventMessage<Map<String, String>> eventMessage = new EventMessage<>();
                eventMessage.setMsgId("downloadSuccess");
                eventMessage.setMsgData(msgData);
                EventBus.getDefault().post(eventMessage);
            }
        });
    }

    private File fileForUrl(String url) {
        // The music directory is created on demand; mkdirs simply returns false when it already
        // exists. The file name comes from MyOkHttpHelper.md5 of the URL.
        File directory = new File(SoldedexApplication.getContext().getCacheDir(), "music");
        directory.mkdirs();
        return new File(directory, MyOkHttpHelper.md5(url));
    }
}
