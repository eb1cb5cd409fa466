// Stand-in for CameraView's com.otaliastudios.cameraview.controls.Engine (a device stand-in: no camera runs here).
package com.otaliastudios.cameraview.controls;

public enum Engine {
    CAMERA1, CAMERA2
}
