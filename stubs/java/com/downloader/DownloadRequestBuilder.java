// Stand-in for PRDownloader's DownloadRequestBuilder (the library keeps it in com.downloader.request; the app
// never names the type, so it sits beside PRDownloader here). The library is not served by a registry.
package com.downloader;

public class DownloadRequestBuilder {
    private final String url, dirPath, fileName;

    DownloadRequestBuilder(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest build() {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
