/*
 * Handles the negative button of the unlock-text dialog built in SettingsActivity by removing the
 * stored unlock-text preference; typed input on the positive button goes to
 * UnlockTextInputCallback instead.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import com.afollestad.materialdialogs.MaterialDialog;

import com.brarario.keypadlockscreen.main.util.Prefs;

class ClearUnlockTextCallback extends MaterialDialog.ButtonCallback {

    final SettingsActivity activity;

    ClearUnlockTextCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        Prefs.removePref(activity.getApplicationContext(), "com.brarario.keypadlockscreen.preferences.unlocktextkey");
    }
}
