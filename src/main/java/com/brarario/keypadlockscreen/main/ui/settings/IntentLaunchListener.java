/*
 * When a(intent) runs, starts that intent from SettingsActivity for a result with request code 0,
 * then clears the activity's pendingFlag.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.content.Intent;

class IntentLaunchListener implements com.google.android.gms.plus.b {

    final SettingsActivity activity;

    IntentLaunchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Intent intent) {
        activity.startActivityForResult(intent, 0);
        activity.pendingFlag = false;
    }

};
