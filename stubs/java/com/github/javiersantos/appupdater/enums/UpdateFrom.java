// Stand-in for AppUpdater's com.github.javiersantos.appupdater.enums.UpdateFrom (library not served by a registry).
package com.github.javiersantos.appupdater.enums;

public enum UpdateFrom {
    GOOGLE_PLAY
}
