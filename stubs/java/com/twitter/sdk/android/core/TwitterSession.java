// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterSession (Twitter Kit is not served by a registry).
// No session ever exists on this machine.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private TwitterSession() {
    }
}
