/*
 * On click, finishes the owning SettingsActivity and dismisses its rateDialog, without storing the
 * rated preference that RateAppClickListener sets.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    DismissClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        activity.rateDialog.dismiss();
    }

};
