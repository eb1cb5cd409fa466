// Stand-in for CameraView's com.otaliastudios.cameraview.controls.Flash (a device stand-in: no camera runs here).
package com.otaliastudios.cameraview.controls;

public enum Flash {
    OFF, TORCH
}
