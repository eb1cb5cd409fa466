// Stand-in for Toro's im.ene.toro.exoplayer.MediaSourceBuilder (Toro is not served by a registry).
package im.ene.toro.exoplayer;

/** How the media is played: LOOPING repeats it without end. */
public final class MediaSourceBuilder {
    public static final MediaSourceBuilder LOOPING = new MediaSourceBuilder();

    private MediaSourceBuilder() {
    }
}
