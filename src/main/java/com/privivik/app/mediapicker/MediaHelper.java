package com.privivik.app.mediapicker;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.privivik.app.HIFI;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Names a new file for each piece of media work: recorded clips and cut songs in the app's own
 * folders, and what the user keeps (saved videos and pictures) in the device's public folders.
 */
public class MediaHelper {

    private static final MediaHelper instance = new MediaHelper();

    public static MediaHelper getInstance() {
        return instance;
    }

    public File getVideoOutputFile() {
        return newFile(appFolder(Environment.DIRECTORY_MOVIES), "VID_", ".mp4");
    }

    public File getAudioOutputFile() {
        return newFile(appFolder(Environment.DIRECTORY_MUSIC), "AUD_", ".mp3");
    }

    public File getOutputMediaFile() {
        return newFile(appFolder(Environment.DIRECTORY_PICTURES), "IMG_", ".png");
    }

    public File getOutputMediaFileForWaterMark() {
        return newFile(HIFI.getInstance().getCacheDir(), "WM_", ".png");
    }

    public File getGeneralOutputFile() {
        return newFile(publicFolder(Environment.DIRECTORY_MOVIES), "HiFi_", ".mp4");
    }

    public File getOutputImageFile() {
        return newFile(publicFolder(Environment.DIRECTORY_PICTURES), "HiFi_", ".jpg");
    }

    /** The file behind a file or content URI; a content URI with no file is copied into the cache. */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && cursor.getString(0) != null) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
            // not a media store URI: copied below
        }
        File copy = newFile(context.getCacheDir(), "PICK_", "");
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    private static File appFolder(String type) {
        return HIFI.getInstance().getExternalFilesDir(type);
    }

    private static File publicFolder(String type) {
        return Environment.getExternalStoragePublicDirectory(type);
    }

    private static File newFile(File dir, String prefix, String suffix) {
        dir.mkdirs();
        return new File(dir, prefix + System.nanoTime() + suffix);
    }
}
