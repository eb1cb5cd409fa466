package com.privivik.app.videotrimmer.interfaces;

import android.media.MediaPlayer;

/**
 * Told when the trimmer view's video is ready to play.
 */
public interface OnK4LVideoListener {

    void onVideoPrepared(MediaPlayer mp);
}
