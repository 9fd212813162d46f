/*
 * Saves the position picked in a single-choice MaterialDialog list as SettingsActivity's time
 * format preference.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice;
import com.brarario.keypadlockscreen.main.util.Prefs;

class TimeFormatSelectionListener implements ListCallbackSingleChoice {

    final SettingsActivity activity;

    TimeFormatSelectionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
        // Only the zero-based index is kept, not the entry's text, so choosing the second entry
        // stores 1. Returning true accepts the selection.
        Prefs.putInt(activity.getApplicationContext(), i, "com.brarario.keypadlockscreen.preferences.timeformat");
        return true;
    }

}
