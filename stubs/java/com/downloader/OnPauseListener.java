// Stand-in for PRDownloader's com.downloader.OnPauseListener (library not served by a registry).
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
