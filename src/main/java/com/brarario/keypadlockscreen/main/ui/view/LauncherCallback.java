package com.brarario.keypadlockscreen.main.ui.view;

import android.content.Intent;

/**
 * Calls out of the sliding panel: launching an app, drag movement and long press.
 */
public interface LauncherCallback {
    void launchIntent(Intent intent);

    void onTouchMove(int y, int draggedId);

    void onAppLongPress();
}
