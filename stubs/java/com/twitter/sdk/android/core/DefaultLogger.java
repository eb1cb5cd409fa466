// Stand-in for Twitter Kit's com.twitter.sdk.android.core.DefaultLogger (Twitter Kit is not served by a registry).
package com.twitter.sdk.android.core;

public class DefaultLogger {
    public DefaultLogger(int logLevel) {
    }
}
