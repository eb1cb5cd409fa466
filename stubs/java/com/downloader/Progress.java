// Stand-in for PRDownloader's com.downloader.Progress (library not served by a registry).
package com.downloader;

public class Progress {
    public long currentBytes;
    public long totalBytes; // -1 when the server sends no length

    public Progress(long currentBytes, long totalBytes) {
        this.currentBytes = currentBytes;
        this.totalBytes = totalBytes;
    }
}
