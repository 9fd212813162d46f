package com.brarario.keypadlockscreen.main.ui.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.brarario.keypadlockscreen.main.util.Prefs;

class RateAppClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    RateAppClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String appPackageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + appPackageName)));
            // Reached only when startActivity did not throw, so with no store app installed the
            // rated flag stays unset.
            Prefs.putBoolean(activity, true, "com.brarario.keypadlockscreen.preferences.rated");
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        // Runs on both paths, so the screen closes even when the store could not open.
        activity.finish();
        activity.rateDialog.dismiss();
    }

}
