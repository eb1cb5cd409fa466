// Stand-in for the StartApp SDK's com.startapp.sdk.adsbase.StartAppAd (not served by a registry): no ad is shown.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppAd {
    public static void enableConsent(Context context, boolean consent) {
    }

    public static void disableSplash() {
    }

    public static void showAd(Context context) {
    }
}
