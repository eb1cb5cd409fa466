// Stand-in for PRDownloader's com.downloader.OnCancelListener (library not served by a registry).
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
