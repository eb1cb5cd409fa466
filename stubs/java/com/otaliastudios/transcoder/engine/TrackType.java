// Stand-in for Transcoder's com.otaliastudios.transcoder.engine.TrackType (MediaCodec does not run here).
package com.otaliastudios.transcoder.engine;

public enum TrackType {
    VIDEO, AUDIO
}
