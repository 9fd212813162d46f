/*
 * Turns Wi-Fi off if it is on and on if it is off, reading the current state from the layout's
 * WifiManager on each tap.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.view.View;

class WifiToggleClickListener implements View.OnClickListener {
    final SlidingLayout layout;

    WifiToggleClickListener(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        boolean wifiEnabled = this.layout.wifiManager.isWifiEnabled();
        this.layout.wifiManager.setWifiEnabled(!wifiEnabled);
    }
}
