// Stand-in for CameraView's com.otaliastudios.cameraview.controls.Facing (a device stand-in: no camera runs here).
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT
}
