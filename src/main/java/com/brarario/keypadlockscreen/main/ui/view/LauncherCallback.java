package com.brarario.keypadlockscreen.main.ui.view;

import android.content.Intent;

/**
 * Calls out of the sliding panel: launching an app, long press and Wi-Fi state.
 */
public interface LauncherCallback {
    void launchIntent(Intent intent);

    void onWifiStateChanged(int state, int rssiLevel);

    void onAppLongPress();
}
