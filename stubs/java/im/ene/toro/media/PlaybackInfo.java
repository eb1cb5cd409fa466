// Stand-in for Toro's im.ene.toro.media.PlaybackInfo (Toro is not served by a registry).
package im.ene.toro.media;

/** Where playback resumes: a window (playlist item) index and a position in ms. */
public class PlaybackInfo {
    private final int resumeWindow;
    private final long resumePosition;

    public PlaybackInfo() {
        this(0, 0L);
    }

    public PlaybackInfo(int resumeWindow, long resumePosition) {
        this.resumeWindow = resumeWindow;
        this.resumePosition = resumePosition;
    }

    public int getResumeWindow() {
        return resumeWindow;
    }

    public long getResumePosition() {
        return resumePosition;
    }
}
