// Stand-in for CameraView's com.otaliastudios.cameraview.CameraListener (a device stand-in: no camera runs here).
package com.otaliastudios.cameraview;

import android.graphics.PointF;

/** Callbacks of a CameraView, all on the main thread. */
public abstract class CameraListener {
    public void onCameraOpened(CameraOptions options) {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }

    public void onVideoRecordingStart() {
    }

    public void onVideoRecordingEnd() {
    }

    public void onExposureCorrectionChanged(float newValue, float[] bounds, PointF[] fingers) {
    }

    public void onZoomChanged(float newValue, float[] bounds, PointF[] fingers) {
    }
}
