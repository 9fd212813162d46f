/*
 * LockScreenService and PhoneStateHandler register this receiver at run time for screen-off only,
 * and no call is in progress while it is registered.
 */
package com.brarario.keypadlockscreen.template.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brarario.keypadlockscreen.main.ui.LockScreenActivity;
import com.brarario.keypadlockscreen.main.util.Prefs;
import com.brarario.keypadlockscreen.template.a.LockLauncher;
import com.brarario.keypadlockscreen.template.service.LockScreenService;

// Shows the lock screen when the screen turns off, if enabled

public class ScreenOffReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case Intent.ACTION_SCREEN_OFF:
                onScreenOff(context);
                break;
        }
    }

    private void onScreenOff(Context context) {
        if (Prefs.getBoolean(context.getApplicationContext(), "com.brarario.keypadlockscreen.preferences.lockscreenactivekey") ) {
            // The flag is set before the launch, so that a call starting while the screen is
            // locked can save it and restore the lock afterwards.
            LockScreenService.setLockRequested(true);
            LockLauncher.startLockActivity(LockScreenActivity.class, context, true);
        }
    }
}
