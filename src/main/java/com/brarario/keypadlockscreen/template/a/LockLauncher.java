/*
 * Static helpers that start and stop the lock service, and that start a lock activity with a
 * "lock" extra: true locks, false dismisses.
 */
package com.brarario.keypadlockscreen.template.a;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;

public class LockLauncher {

    public static SwitchCompat startLockService(Class lockServiceClass, Context context) {
        Intent intent = new Intent(context, lockServiceClass);
        context.startService(intent);
        // The return value is always null.
        return null;
    }

    public static void startLockActivity(Class lockActivityClass, Context context, boolean lock) {
        Intent intent = new Intent(context, lockActivityClass);
        intent.putExtra("lock", lock);
        // NEW_TASK is needed because callers pass non-activity contexts, such as a receiver's
        // context or the service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void stopLockService(Class lockServiceClass, Context context) {
        Intent serviceIntent = new Intent(context, lockServiceClass);
        context.stopService(serviceIntent);
    }

}
