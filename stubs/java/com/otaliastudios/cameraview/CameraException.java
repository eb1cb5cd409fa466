// Stand-in for CameraView's com.otaliastudios.cameraview.CameraException (a device stand-in: no camera runs here).
package com.otaliastudios.cameraview;

public class CameraException extends RuntimeException {
    CameraException(String message) {
        super(message);
    }
}
