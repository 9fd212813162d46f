/*
 * Finishes ThemesActivity on click without setting a result here, so no theme id goes back to the
 * caller.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.view.View;

class ThemesBackClickListener implements View.OnClickListener {

    final ThemesActivity activity;

    ThemesBackClickListener(ThemesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
