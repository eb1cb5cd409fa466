// Stand-in for Toro's im.ene.toro.exoplayer.Playable (Toro is not served by a registry).
package im.ene.toro.exoplayer;

public interface Playable {
    /** Player events, on the main thread. playbackState is ExoPlayer's Player.STATE_* (3 = READY). */
    interface EventListener {
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRenderedFirstFrame();
    }

    class DefaultEventListener implements EventListener {
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onRenderedFirstFrame() {
        }
    }
}
