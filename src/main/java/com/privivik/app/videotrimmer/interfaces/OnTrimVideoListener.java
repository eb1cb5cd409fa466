package com.privivik.app.videotrimmer.interfaces;

import android.net.Uri;

/**
 * What a trimmer view reports to its screen. Written in Java so that screens may take the result
 * as {@code Uri} or {@code Uri?}. The camera uses {@link #cancelAction()} as "use this clip".
 */
public interface OnTrimVideoListener {

    void onTrimStarted();

    void getResult(final Uri uri);

    void cancelAction();

    void onError(final String message);
}
