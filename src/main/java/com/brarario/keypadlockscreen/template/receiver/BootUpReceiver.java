/*
 * Starts LockScreenService once the device finishes booting; any other action is ignored.
 */
package com.brarario.keypadlockscreen.template.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.brarario.keypadlockscreen.template.a.LockLauncher;
import com.brarario.keypadlockscreen.template.service.LockScreenService;

public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("BootUpReceiver", "onReceive()");
        switch (intent.getAction()) {
            case Intent.ACTION_BOOT_COMPLETED:
                startLockServiceOnBoot(context);
                break;
        }
    }

    private void startLockServiceOnBoot(Context context) {
        Log.i("BootUpReceiver", "onReceive BOOT");
        // Once started, the service registers the screen-off receiver and disables the keyguard.
        LockLauncher.startLockService(LockScreenService.class, context);
    }
}
