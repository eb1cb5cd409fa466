// Stand-in for Toro's im.ene.toro.exoplayer.Config (Toro is not served by a registry).
package im.ene.toro.exoplayer;

public final class Config {
    final MediaSourceBuilder mediaSourceBuilder; // null: play once

    private Config(MediaSourceBuilder mediaSourceBuilder) {
        this.mediaSourceBuilder = mediaSourceBuilder;
    }

    public static final class Builder {
        private MediaSourceBuilder mediaSourceBuilder;

        public Builder setMediaSourceBuilder(MediaSourceBuilder mediaSourceBuilder) {
            this.mediaSourceBuilder = mediaSourceBuilder;
            return this;
        }

        public Config build() {
            return new Config(mediaSourceBuilder);
        }
    }
}
