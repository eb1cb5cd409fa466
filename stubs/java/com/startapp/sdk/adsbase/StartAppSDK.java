// Stand-in for the StartApp SDK's com.startapp.sdk.adsbase.StartAppSDK (not served by a registry): does nothing.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }
}
