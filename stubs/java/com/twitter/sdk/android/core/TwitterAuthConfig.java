// Stand-in for Twitter Kit's com.twitter.sdk.android.core.TwitterAuthConfig (Twitter Kit is not served by a registry).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
