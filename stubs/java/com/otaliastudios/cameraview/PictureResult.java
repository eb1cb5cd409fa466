// Stand-in for CameraView's com.otaliastudios.cameraview.PictureResult (a device stand-in: no camera runs here).
package com.otaliastudios.cameraview;

/** Never produced: the app takes no pictures. */
public class PictureResult {
    private PictureResult() {
    }
}
