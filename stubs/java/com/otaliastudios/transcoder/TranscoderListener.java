// Stand-in for Transcoder's com.otaliastudios.transcoder.TranscoderListener (MediaCodec does not run here).
package com.otaliastudios.transcoder;

/** Callbacks of a transcode, all on the main thread. */
public interface TranscoderListener {
    void onTranscodeProgress(double progress);

    void onTranscodeCompleted(int successCode);

    void onTranscodeCanceled();

    void onTranscodeFailed(Throwable exception);
}
