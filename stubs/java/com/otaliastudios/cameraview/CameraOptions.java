// Stand-in for CameraView's com.otaliastudios.cameraview.CameraOptions (a device stand-in: no camera runs here).
package com.otaliastudios.cameraview;

/** Handed to onCameraOpened; the app reads nothing from it. */
public class CameraOptions {
    CameraOptions() {
    }
}
