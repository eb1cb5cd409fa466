// Stand-in for mobile-ffmpeg's com.arthenica.mobileffmpeg.FFmpeg (library not served by a registry):
// hands the same argument list to the host's ffmpeg program (Debian package "ffmpeg").
package com.arthenica.mobileffmpeg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class FFmpeg {
    private static final AtomicLong ids = new AtomicLong();

    /**
     * Runs ffmpeg with these arguments and blocks until it ends. Returns 0 on success, 255
     * (RETURN_CODE_CANCEL) when the calling thread is interrupted, else ffmpeg's exit code.
     */
    public static int execute(String[] arguments) {
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin", "-hide_banner"));
        cmd.addAll(Arrays.asList(arguments));
        Process process;
        try {
            process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        } catch (Exception e) { // an unreadable argument list, or no ffmpeg program
            Log.e(Config.TAG, "ffmpeg did not start: " + cmd, e);
            return 1;
        }
        StringBuilder log = new StringBuilder();
        Thread reader = new Thread(() -> {
            try {
                byte[] buf = new byte[4096];
                for (int n; (n = process.getInputStream().read(buf)) > 0; ) {
                    log.append(new String(buf, 0, n));
                    if (log.length() > 8000) log.delete(0, log.length() - 4000);
                }
            } catch (Exception ignored) {
            }
        });
        reader.start();
        try {
            int rc = process.waitFor();
            reader.join();
            if (rc != 0) Log.w(Config.TAG, "ffmpeg rc=" + rc + " for " + cmd + "\n" + log);
            return rc;
        } catch (InterruptedException e) {
            process.destroy();
            return Config.RETURN_CODE_CANCEL;
        }
    }

    /** Runs ffmpeg on a background thread; the callback comes on the main thread. */
    public static long executeAsync(String[] arguments, ExecuteCallback callback) {
        long id = ids.incrementAndGet();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int rc = execute(arguments);
            main.post(() -> callback.apply(id, rc));
        }, "ffmpeg-" + id).start();
        return id;
    }
}
