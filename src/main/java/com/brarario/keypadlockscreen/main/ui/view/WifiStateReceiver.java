/*
 * Receives Wi-Fi state broadcasts and passes the reported state to the layout's Wi-Fi icon; a
 * missing extra is treated as WIFI_STATE_UNKNOWN.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

class WifiStateReceiver extends BroadcastReceiver {
    final SlidingLayout layout;

    WifiStateReceiver(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
        // An exception while reading the connection info is logged here, so the icon update below
        // still runs.
        try {
            WifiManager.calculateSignalLevel(
                    this.layout.wifiManager.getConnectionInfo().getRssi(), 4);

        } catch (Exception e) {
            e.printStackTrace();
        }
        this.layout.setWifiIcon(state);
    }
}
