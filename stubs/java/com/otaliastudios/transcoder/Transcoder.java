// Stand-in for Transcoder's com.otaliastudios.transcoder.Transcoder (MediaCodec does not run here; see TranscoderOptions).
package com.otaliastudios.transcoder;

public class Transcoder {
    public static TranscoderOptions.Builder into(String outPath) {
        return new TranscoderOptions.Builder(outPath);
    }
}
