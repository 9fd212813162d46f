/*
 * Turns the layout's Bluetooth adapter off if it is enabled at the time of the tap, and on
 * otherwise; enable and disable only request the change, which completes asynchronously.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
    final SlidingLayout layout;

    ToggleClickListener(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        if (this.layout.bluetoothAdapter.isEnabled()) {
            this.layout.bluetoothAdapter.disable();
        } else {
            this.layout.bluetoothAdapter.enable();
        }
    }
}
