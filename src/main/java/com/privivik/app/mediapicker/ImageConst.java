package com.privivik.app.mediapicker;

import android.os.Environment;

/**
 * The device folders that the app writes into: downloaded songs go under AUDIO_DIRECTORY_PATH,
 * downloaded videos under VIDEO_DIRECTORY_PATH and song covers under STORAGE_DIRECTORY_PATH, each
 * in a "HiFi" folder of its own, which the main screen clears at its start.
 */
public class ImageConst {

    public static final ImageConst instance = new ImageConst();

    public final String AUDIO_DIRECTORY_PATH;
    public final String VIDEO_DIRECTORY_PATH;
    public final String STORAGE_DIRECTORY_PATH;

    private ImageConst() {
        AUDIO_DIRECTORY_PATH = folder(Environment.DIRECTORY_MUSIC);
        VIDEO_DIRECTORY_PATH = folder(Environment.DIRECTORY_MOVIES);
        STORAGE_DIRECTORY_PATH = folder(Environment.DIRECTORY_PICTURES);
    }

    public static ImageConst getInstance() {
        return instance;
    }

    private static String folder(String type) {
        java.io.File dir = Environment.getExternalStoragePublicDirectory(type);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
