// Stand-in for CameraView's com.otaliastudios.cameraview.CameraView (a device stand-in: no camera runs here).
// Opening and closing follow the lifecycle owner; facing, flash and engine are kept as state. A video
// recording writes a real file with the host's ffmpeg: a test pattern with a 440 Hz tone, as long as
// the recording lasted.
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.otaliastudios.cameraview.controls.Engine;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;

import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class CameraView extends FrameLayout {
    private final List<CameraListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable durationLimit = this::stopVideo;
    private final LifecycleEventObserver lifecycleObserver = (source, event) -> {
        if (event == Lifecycle.Event.ON_RESUME) open();
        else if (event == Lifecycle.Event.ON_PAUSE) close();
        else if (event == Lifecycle.Event.ON_DESTROY) setLifecycleOwner(null);
    };
    private LifecycleOwner lifecycleOwner;
    private Engine engine = Engine.CAMERA1;
    private Flash flash = Flash.OFF;
    private Facing facing = Facing.BACK;
    private boolean opened;
    private File videoFile; // set while a video is being taken
    private long videoStartUptime, videoStartNanos, videoMaxMillis;

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The camera opens when the owner resumes and closes when it pauses. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (lifecycleOwner != null) lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        lifecycleOwner = owner;
        if (owner != null) owner.getLifecycle().addObserver(lifecycleObserver);
        else close();
    }

    private void open() {
        if (opened) return;
        opened = true;
        main.post(() -> {
            for (CameraListener l : listeners) l.onCameraOpened(new CameraOptions());
        });
    }

    private void close() {
        stopVideo();
        opened = false;
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void removeCameraListener(CameraListener listener) {
        listeners.remove(listener);
    }

    public Engine getEngine() {
        return engine;
    }

    public void setEngine(Engine engine) {
        this.engine = engine;
    }

    public Flash getFlash() {
        return flash;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public Facing toggleFacing() {
        facing = facing == Facing.BACK ? Facing.FRONT : Facing.BACK;
        return facing;
    }

    public boolean isTakingPicture() {
        return false;
    }

    public boolean isTakingVideo() {
        return videoFile != null;
    }

    /** Starts recording into file; it stops by stopVideo() or after durationMillis (if > 0). */
    public void takeVideoSnapshot(File file, int durationMillis) {
        if (videoFile != null) return;
        videoFile = file;
        videoStartUptime = SystemClock.uptimeMillis();
        videoStartNanos = System.nanoTime();
        videoMaxMillis = durationMillis;
        if (durationMillis > 0) main.postDelayed(durationLimit, durationMillis);
        main.post(() -> {
            for (CameraListener l : listeners) l.onVideoRecordingStart();
        });
    }

    /**
     * Ends the recording; the file is written on a background thread, then onVideoTaken follows.
     * Its length is the longer of the uptime clock's and the wall clock's elapsed time (a
     * Robolectric test moves the first by idling the main looper), capped by the duration limit.
     */
    public void stopVideo() {
        if (videoFile == null) return;
        main.removeCallbacks(durationLimit);
        long ms = Math.max(SystemClock.uptimeMillis() - videoStartUptime,
                (System.nanoTime() - videoStartNanos) / 1000000);
        if (videoMaxMillis > 0) ms = Math.min(ms, videoMaxMillis);
        ms = Math.max(ms, 100);
        File file = videoFile;
        videoFile = null;
        main.post(() -> {
            for (CameraListener l : listeners) l.onVideoRecordingEnd();
        });
        String[] args = {"-y", "-f", "lavfi", "-i", "testsrc=size=480x854:rate=30",
                "-f", "lavfi", "-i", "sine=frequency=440:sample_rate=44100",
                "-t", String.format(Locale.US, "%.3f", ms / 1000.0), "-c:v", "libx264", "-preset", "ultrafast",
                "-pix_fmt", "yuv420p", "-c:a", "aac", "-ac", "2", "-f", "mp4", file.getAbsolutePath()};
        new Thread(() -> {
            int rc = FFmpeg.execute(args);
            main.post(() -> {
                for (CameraListener l : listeners) {
                    if (rc == 0) l.onVideoTaken(new VideoResult(file));
                    else l.onCameraError(new CameraException("video not written, ffmpeg rc=" + rc));
                }
            });
        }, "camera-video").start();
    }
}
