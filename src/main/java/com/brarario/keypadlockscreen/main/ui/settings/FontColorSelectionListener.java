/*
 * Saves the position picked in a single-choice MaterialDialog list as SettingsActivity's font
 * color preference.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice;
import com.brarario.keypadlockscreen.main.util.Prefs;

class FontColorSelectionListener implements ListCallbackSingleChoice {

    final SettingsActivity activity;

    FontColorSelectionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
        // The stored value is the zero-based list position, not a color value, so picking the
        // third entry stores 2. Returning true accepts the selection.
        Prefs.putInt(activity.getApplicationContext(), i, "com.brarario.keypadlockscreen.preferences.fontcolor");
        return true;
    }

}
