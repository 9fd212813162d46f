/*
 * Defines three shared, full-screen, translucent window layouts. Two are system-alert windows that
 * show over the keyguard and dismiss it; the third is a system-error window laid out over the
 * whole screen with top gravity. The static block gives each one an animation style, a gravity and
 * a fixed orientation that ignores the sensor. getTopParams returns the third.
 */
package com.brarario.keypadlockscreen.template.b;

import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;

import com.brarario.keypadlockscreen.R;

public class WindowParams {

    private static final WindowManager.LayoutParams fullscreenParams =
            new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                            | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                            | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    PixelFormat.TRANSLUCENT
            );

    /**
     * TYPE_SYSTEM_ERROR places the window above ordinary app windows, and FLAG_LAYOUT_IN_SCREEN
     * lays it out over the whole screen, including the status bar area.
     */
    private static final WindowManager.LayoutParams topParams =
            new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                            | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                            | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    PixelFormat.TRANSLUCENT
            );

    private static final WindowManager.LayoutParams overlayParams = new WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
            WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                    | WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS,
            PixelFormat.TRANSLUCENT
    );

    public static WindowManager.LayoutParams getTopParams() {
        // Returns the shared instance itself, so any change a caller makes to it is seen by every
        // later caller.
        return topParams;
    }

    static {
        // Runs after the field initializers above, so all three objects already exist when these
        // fields are set.
        fullscreenParams.windowAnimations = R.style.WindowAnimation;
        fullscreenParams.gravity = Gravity.CENTER;
        fullscreenParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;

        topParams.windowAnimations = R.style.WindowAnimation;
        topParams.gravity = Gravity.TOP;
        topParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;

        overlayParams.windowAnimations = R.style.WindowAnimation;
        overlayParams.gravity = Gravity.CENTER;
        overlayParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR;
    }

}
