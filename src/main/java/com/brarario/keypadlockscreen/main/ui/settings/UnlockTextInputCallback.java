/*
 * Receives text typed in the unlock-text dialog and stores it under the unlocktextkey preference.
 * Null or empty input is skipped, so OK on an empty field keeps the previous text; only Clear
 * removes it.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.brarario.keypadlockscreen.main.util.Prefs;

class UnlockTextInputCallback implements MaterialDialog.InputCallback {

    final SettingsActivity activity;

    UnlockTextInputCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(MaterialDialog dialog, CharSequence input) {
        if (!TextUtils.isEmpty(input)) {
            Prefs.putString(activity.getApplicationContext(), input.toString(),
                    "com.brarario.keypadlockscreen.preferences.unlocktextkey");
        }
    }
}
