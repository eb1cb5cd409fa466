// Stand-in for PRDownloader's com.downloader.PRDownloader (library not served by a registry):
// real HTTP downloads (HttpURLConnection) to dirPath/fileName on a background thread.
package com.downloader;

import android.content.Context;

public class PRDownloader {
    static PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    public static void initialize(Context context, PRDownloaderConfig downloaderConfig) {
        config = downloaderConfig;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    /** Stops every running download; each one reports onCancel. */
    public static void cancelAll() {
        DownloadRequest.cancelAll();
    }
}
