/*
 * Steps the device ringer mode forward on each tap through AudioManager and updates the layout's
 * ringer icon.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.view.View;

class RingerModeClickListener implements View.OnClickListener {
    final SlidingLayout layout;

    RingerModeClickListener(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        int oldRingerMode = this.layout.audioManager.getRingerMode();
        // cycle through the three ringer modes
        int newRingerMode = ((oldRingerMode + 1) % 3);
        // With silent 0, vibrate 1 and normal 2, a tap in normal mode wraps to silent: (2 + 1) % 3
        // = 0.
        this.layout.audioManager.setRingerMode(newRingerMode);
        this.layout.setRingerModeIcon(newRingerMode);
    }
}
