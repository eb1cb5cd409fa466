// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.ExecuteCallback (library not served by a registry).
package com.arthenica.mobileffmpeg;

/** Called on the main thread when an executeAsync run ends. */
public interface ExecuteCallback {
    void apply(long executionId, int returnCode);
}
