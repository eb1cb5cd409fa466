// Stand-in for Transcoder's com.otaliastudios.transcoder.TranscoderOptions (MediaCodec does not run here):
// the same work is handed to the host's ffmpeg. The VIDEO sources are joined in order, and so are the
// AUDIO sources; the speed changes both (setpts / atempo). The output is an MP4 (H.264 720x1280, AAC),
// as long as the video; a shorter audio track is padded with silence, a longer one cut.
package com.otaliastudios.transcoder;

import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.otaliastudios.transcoder.engine.TrackType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public class TranscoderOptions {
    private TranscoderOptions() {
    }

    public static class Builder {
        private final String outPath;
        private final List<String> videos = new ArrayList<>(), audios = new ArrayList<>();
        private float speed = 1f;
        private TranscoderListener listener;

        Builder(String outPath) {
            this.outPath = outPath;
        }

        public Builder addDataSource(TrackType type, String inPath) {
            (type == TrackType.VIDEO ? videos : audios).add(inPath);
            return this;
        }

        public Builder setSpeed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder setListener(TranscoderListener listener) {
            this.listener = listener;
            return this;
        }

        /** Starts on a background thread; cancelling the future stops ffmpeg (onTranscodeCanceled). */
        public Future<Void> transcode() {
            Handler main = new Handler(Looper.getMainLooper());
            FutureTask<Void> task = new FutureTask<>(() -> {
                int rc = videos.isEmpty() && audios.isEmpty() ? 1 : FFmpeg.execute(ffmpegArguments());
                main.post(() -> {
                    if (rc == 0) {
                        // Progress reaches the listener once, as 1.0 after ffmpeg has ended;
                        // Transcoder reports fractions while it works.
                        listener.onTranscodeProgress(1.0);
                        // The code is 0 on every success; Transcoder also reports 1 when no
                        // transcoding was needed, which this stub never does.
                        listener.onTranscodeCompleted(0); // 0: transcoded
                    } else if (rc == Config.RETURN_CODE_CANCEL) {
                        listener.onTranscodeCanceled();
                    } else {
                        listener.onTranscodeFailed(new RuntimeException("ffmpeg failed with rc=" + rc));
                    }
                });
                return null;
            });
            new Thread(task, "transcoder").start();
            return task;
        }

        private String[] ffmpegArguments() {
            List<String> a = new ArrayList<>();
            StringBuilder f = new StringBuilder(), vs = new StringBuilder(), as = new StringBuilder();
            a.add("-y");
            int n = 0;
            for (String p : videos) {
                a.add("-i");
                a.add(p);
                f.append('[').append(n).append(":v]scale=720:1280:force_original_aspect_ratio=decrease:force_divisible_by=2,")
                        .append("pad=720:1280:-1:-1,setsar=1,fps=30,format=yuv420p[v").append(n).append("];");
                vs.append("[v").append(n++).append(']');
            }
            for (String p : audios) {
                a.add("-i");
                a.add(p);
                f.append('[').append(n).append(":a]aformat=sample_rates=44100:channel_layouts=stereo[a").append(n).append("];");
                as.append("[a").append(n++).append(']');
            }
            List<String> maps = new ArrayList<>();
            if (!videos.isEmpty()) {
                f.append(vs).append("concat=n=").append(videos.size()).append(":v=1:a=0,setpts=PTS/").append(speed).append("[v];");
                maps.add("[v]");
            }
            if (!audios.isEmpty()) {
                f.append(as).append("concat=n=").append(audios.size()).append(":v=0:a=1");
                float s = speed;
                for (; s < 0.5f; s /= 0.5f) f.append(",atempo=0.5"); // atempo takes 0.5 .. 100
                if (s != 1f) f.append(",atempo=").append(s);
                if (!videos.isEmpty()) f.append(",apad"); // cut by -t below
                f.append("[a];");
                maps.add("[a]");
            }
            a.add("-filter_complex");
            a.add(f.substring(0, f.length() - 1));
            for (String m : maps) {
                a.add("-map");
                a.add(m);
            }
            if (!videos.isEmpty()) {
                a.add("-c:v");
                a.add("libx264");
                a.add("-preset");
                a.add("ultrafast");
            }
            if (!audios.isEmpty()) {
                a.add("-c:a");
                a.add("aac");
            }
            if (!videos.isEmpty()) {
                double seconds = 0;
                for (String p : videos) seconds += durationSeconds(p);
                a.add("-t");
                a.add(String.format(Locale.US, "%.3f", seconds / speed));
            }
            a.add("-f");
            a.add("mp4");
            a.add(outPath);
            return a.toArray(new String[0]);
        }

        /** The media's length by ffprobe (0 if it cannot be read). */
        private static double durationSeconds(String path) {
            try {
                Process p = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration",
                        "-of", "csv=p=0", path).redirectErrorStream(true).start();
                String out = new String(p.getInputStream().readAllBytes()).trim();
                p.waitFor();
                return Double.parseDouble(out);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt(); // cancelled: the ffmpeg run that follows stops at once
                return 0;
            } catch (Exception e) {
                return 0;
            }
        }
    }
}
