// Stand-in for CameraView's com.otaliastudios.cameraview.VideoResult (a device stand-in: no camera runs here).
package com.otaliastudios.cameraview;

import java.io.File;

public class VideoResult {
    private final File file;

    VideoResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
