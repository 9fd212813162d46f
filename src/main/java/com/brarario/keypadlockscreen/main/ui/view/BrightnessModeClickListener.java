/*
 * Switches the system brightness mode between automatic and manual on each tap by writing through
 * Settings.System, then asks the sliding layout to refresh its brightness icon. Switching to
 * manual also writes a brightness of 127, so the screen is set to a fixed middle level rather than
 * left at whatever value was stored.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.provider.Settings;
import android.view.View;

class BrightnessModeClickListener implements View.OnClickListener {
    final SlidingLayout layout;

    BrightnessModeClickListener(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        // If the mode setting is missing, it reads as automatic, so the tap switches to manual.
        int automaticMode = Settings.System.getInt(
                this.layout.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

        if (automaticMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
            Settings.System.putInt(
                    this.layout.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);

            this.layout.updateBrightnessIcon();
        } else /* automatic mode */ {
            Settings.System.putInt(
                    this.layout.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

            Settings.System.putInt(
                    this.layout.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    127 /* half brightness */);

            // The icon is refreshed after both writes, so it reflects the new mode.
            this.layout.updateBrightnessIcon();
        }
    }
}
