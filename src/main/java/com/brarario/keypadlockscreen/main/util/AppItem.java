package com.brarario.keypadlockscreen.main.util;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * One of the quick panel's shortcut slots: its icon view, the app's package, launch intent and
 * icon.
 */
public class AppItem {
    private final ImageView iconView;
    private final String packageName;
    private final Intent launchIntent;
    private final Drawable icon;

    public AppItem(ImageView iconView, String packageName, Intent launchIntent, Drawable icon) {
        this.iconView = iconView;
        this.packageName = packageName;
        this.launchIntent = launchIntent;
        this.icon = icon;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public Intent getLaunchIntent() {
        return launchIntent;
    }
}
