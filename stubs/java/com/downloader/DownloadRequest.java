// Stand-in for PRDownloader's DownloadRequest (the library keeps it in com.downloader.request; the app
// never names the type, so it sits beside PRDownloader here). The library is not served by a registry.
package com.downloader;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadRequest {
    private static final AtomicInteger ids = new AtomicInteger();
    private static final Set<DownloadRequest> running = new CopyOnWriteArraySet<>();
    private static final Handler main = new Handler(Looper.getMainLooper());

    private final String url, dirPath, fileName;
    private OnStartOrResumeListener onStartOrResume;
    private OnPauseListener onPause; // kept for the caller; this stand-in never pauses
    private OnCancelListener onCancel;
    private OnProgressListener onProgress;
    private volatile boolean cancelled;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener l) {
        onStartOrResume = l;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener l) {
        onPause = l;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener l) {
        onCancel = l;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener l) {
        onProgress = l;
        return this;
    }

    /** Starts the download on a background thread and returns its id; callbacks come on the main thread. */
    public int start(OnDownloadListener listener) {
        // Ids here come from a counter, so starting the same URL, folder and file name again gives
        // a new id; PRDownloader derives the id from url, dirPath and fileName.
        int id = ids.incrementAndGet();
        running.add(this);
        Thread t = new Thread(() -> run(listener), "download-" + id);
        t.setDaemon(true);
        t.start();
        return id;
    }

    static void cancelAll() {
        for (DownloadRequest r : running) r.cancelled = true;
    }

    private void run(OnDownloadListener listener) {
        if (onStartOrResume != null) main.post(onStartOrResume::onStartOrResume);
        File file = new File(dirPath, fileName);
        String failure = null;
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            c.setConnectTimeout(PRDownloader.config.connectTimeout);
            c.setReadTimeout(PRDownloader.config.readTimeout);
            int status = c.getResponseCode();
            if (status >= 400) {
                failure = "server error " + status + " for " + url;
            } else {
                // Bytes go straight into the target file with no partial file and no resume, so a
                // cancelled or failed download is deleted outright; PRDownloader writes to a
                // temporary file that a later start can resume.
                file.getParentFile().mkdirs();
                long total = c.getContentLengthLong(), done = 0, reported = 0;
                try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[16384];
                    for (int n; !cancelled && (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (onProgress != null && (done - reported >= 262144 || done == total)) {
                            reported = done;
                            Progress p = new Progress(done, total);
                            main.post(() -> onProgress.onProgress(p));
                        }
                    }
                }
            }
        } catch (Exception e) {
            failure = "connection error: " + e;
        } finally {
            if (c != null) c.disconnect();
            running.remove(this);
        }
        if (cancelled) {
            file.delete();
            if (onCancel != null) main.post(onCancel::onCancel);
        } else if (failure != null) {
            file.delete();
            Error error = new Error(failure);
            main.post(() -> listener.onError(error));
        } else {
            main.post(listener::onDownloadComplete);
        }
    }
}
