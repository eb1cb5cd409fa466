// Stand-in for Toro's im.ene.toro.exoplayer.ExoPlayable (Toro is not served by a registry).
package im.ene.toro.exoplayer;

import android.net.Uri;

/** A media to play and the Config to play it with. */
public class ExoPlayable {
    final Uri uri;
    final Config config;

    ExoPlayable(Uri uri, Config config) {
        this.uri = uri;
        this.config = config;
    }
}
