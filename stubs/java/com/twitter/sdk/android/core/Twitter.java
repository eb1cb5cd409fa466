// Stand-in for Twitter Kit's com.twitter.sdk.android.core.Twitter (Twitter Kit is not served by a registry).
package com.twitter.sdk.android.core;

public class Twitter {
    /** Nothing to set up: there is no Twitter service on this machine. */
    public static void initialize(TwitterConfig twitterConfig) {
    }
}
