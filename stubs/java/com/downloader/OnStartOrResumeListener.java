// Stand-in for PRDownloader's com.downloader.OnStartOrResumeListener (library not served by a registry).
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
