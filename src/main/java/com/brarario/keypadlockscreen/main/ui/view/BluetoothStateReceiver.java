package com.brarario.keypadlockscreen.main.ui.view;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BluetoothStateReceiver extends BroadcastReceiver {
    final SlidingLayout layout;

    BluetoothStateReceiver(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra counts as ERROR, which leaves the icon as it is.
        this.layout.setBluetoothIcon(intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR));
    }
}
