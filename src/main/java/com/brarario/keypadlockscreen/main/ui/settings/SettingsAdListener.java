/*
 * Interstitial callbacks for SettingsActivity: closing an ad requests the next one and marks one
 * as shown, while a finished load shows the ad at once only if adFailed was set earlier.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import com.google.android.gms.ads.AdListener;

class SettingsAdListener extends AdListener {

    final SettingsActivity activity;

    SettingsAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.requestAdMobAd();
        activity.adFailed = false;
        activity.adShown = true;
    }

    @Override
    public void onAdLoaded() {
        if (activity.adFailed) {
            activity.showAdMobInterstitial();
        }
        super.onAdLoaded();
    }

};
