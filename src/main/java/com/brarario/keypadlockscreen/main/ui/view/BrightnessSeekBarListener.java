/*
 * Connects the brightness slider to system settings. Starting a drag forces manual mode, each
 * progress change made by the user is written as the screen brightness, and releasing the slider
 * refreshes the layout's brightness icon, so the icon is updated once per drag rather than once
 * per step.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.provider.Settings;
import android.widget.SeekBar;

class BrightnessSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final SlidingLayout layout;

    BrightnessSeekBarListener(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            /**
             * Change brightness only when the slider was dragged by the user.
             */
            Settings.System.putInt(
                    this.layout.getContext().getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS,
                    progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        /**
         * The user started dragging the slider, so switch to manual mode.
         */
        Settings.System.putInt(
                this.layout.getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Called once per drag; the mode changed when the drag started, so the icon catches up
        // here.
        this.layout.updateBrightnessIcon();
    }
}
