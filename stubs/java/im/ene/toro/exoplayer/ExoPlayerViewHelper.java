// Stand-in for Toro's im.ene.toro.exoplayer.ExoPlayerViewHelper (Toro is not served by a registry):
// drives a real ExoPlayer (SimpleExoPlayer, 2.14) into the ToroPlayer's PlayerView.
package im.ene.toro.exoplayer;

import android.net.Uri;
import android.view.View;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import im.ene.toro.ToroPlayer;
import im.ene.toro.media.PlaybackInfo;
import im.ene.toro.widget.Container;

public class ExoPlayerViewHelper {
    private final ToroPlayer toroPlayer;
    private final ExoPlayable playable;
    private final List<Playable.EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Player.Listener bridge = new Player.Listener() {
        @Override
        @SuppressWarnings("deprecation") // ExoPlayer's one call per change of either value
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            for (Playable.EventListener l : listeners) l.onPlayerStateChanged(playWhenReady, playbackState);
        }

        @Override
        public void onRenderedFirstFrame() {
            for (Playable.EventListener l : listeners) l.onRenderedFirstFrame();
        }
    };
    private SimpleExoPlayer player;
    private PlaybackInfo latest = new PlaybackInfo();

    /** extension: a file-name extension hint; ExoPlayer finds the format itself, so it is not needed. */
    public ExoPlayerViewHelper(ToroPlayer toroPlayer, Uri uri, String extension, Config config) {
        this(toroPlayer, new ExoPlayable(uri, config));
    }

    public ExoPlayerViewHelper(ToroPlayer toroPlayer, ExoPlayable playable) {
        this.toroPlayer = toroPlayer;
        this.playable = playable;
    }

    public void addEventListener(Playable.EventListener listener) {
        listeners.add(listener);
    }

    public void removeEventListener(Playable.EventListener listener) {
        listeners.remove(listener);
    }

    /** Makes the player (once), loads the media and puts it at playbackInfo's position; it does not start. */
    public void initialize(Container container, PlaybackInfo playbackInfo) {
        if (playbackInfo != null) latest = playbackInfo;
        if (player == null) {
            View view = toroPlayer.getPlayerView();
            player = new SimpleExoPlayer.Builder(view.getContext()).build();
            player.addListener(bridge);
            player.setRepeatMode(playable.config.mediaSourceBuilder == MediaSourceBuilder.LOOPING
                    ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
            player.setMediaItem(MediaItem.fromUri(playable.uri));
            player.prepare();
            ((PlayerView) view).setPlayer(player);
        }
        player.seekTo(latest.getResumeWindow(), latest.getResumePosition());
    }

    public void play() {
        if (player != null) player.setPlayWhenReady(true);
    }

    public void pause() {
        if (player != null) player.setPlayWhenReady(false);
    }

    /** True while the player is meant to play (it may still be buffering). */
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady();
    }

    public PlaybackInfo getLatestPlaybackInfo() {
        if (player != null) latest = new PlaybackInfo(player.getCurrentWindowIndex(), player.getCurrentPosition());
        return latest;
    }

    public void release() {
        if (player == null) return;
        getLatestPlaybackInfo();
        ((PlayerView) toroPlayer.getPlayerView()).setPlayer(null);
        player.removeListener(bridge);
        player.release();
        player = null;
    }
}
