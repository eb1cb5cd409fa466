// Stand-in for Toro's im.ene.toro.ToroPlayer (Toro is not served by a registry).
package im.ene.toro;

import android.view.View;

import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

/** A view holder that a Container can play: initialize, play, pause, release. */
public interface ToroPlayer {
    /** The view that shows the video (an ExoPlayer PlayerView for ExoPlayerViewHelper). */
    View getPlayerView();

    PlaybackInfo getCurrentPlaybackInfo();

    void initialize(Container container, PlaybackInfo playbackInfo);

    void play();

    void pause();

    boolean isPlaying();

    void release();

    /** Asked on every layout and scroll stop; the first in player order that wants to play plays. */
    boolean wantsToPlay();

    int getPlayerOrder();
}
