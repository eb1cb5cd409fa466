// Stand-in for PRDownloader's com.downloader.Error (library not served by a registry).
package com.downloader;

/** Why a download failed: an HTTP error status, or a connection / file error. */
public class Error {
    private final String message;

    Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error{" + message + "}";
    }
}
