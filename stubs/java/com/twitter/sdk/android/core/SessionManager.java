// Stand-in for Twitter Kit's com.twitter.sdk.android.core.SessionManager (Twitter Kit is not served by a registry).
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    /** There is never a signed-in Twitter user here. */
    public T getActiveSession() {
        return null;
    }

    public void clearActiveSession() {
    }
}
