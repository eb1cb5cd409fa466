// Stand-in for AppUpdater's com.github.javiersantos.appupdater.enums.Display (library not served by a registry).
package com.github.javiersantos.appupdater.enums;

public enum Display {
    DIALOG
}
