/*
 * Callbacks for the interstitial built in loadFacebookInterstitial, sharing the adShown and
 * adFailed flags with SettingsActivity. The callback that logs "loaded" and the error callback act
 * only while adShown is false. On error it sets adFailed and either shows the AdMob interstitial
 * if it is already loaded or requests a new one. The remaining three callbacks each set adShown,
 * which SettingsActivity.onStop clears again.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.util.Log;

import com.facebook.ads.a_2;

class FacebookInterstitialListener implements com.facebook.ads.p {

    final SettingsActivity activity;

    FacebookInterstitialListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad) {
        Log.e("facebook", "loaded");
        if (!activity.adShown) {
            activity.facebookInterstitial.b();
        }
    }

    @Override
    public void a(a_2 ad, com.facebook.ads.b error) {
        Log.e("facebook", "error");
        if (!activity.adShown) {
            activity.adFailed = true;
            // fall back to the AdMob interstitial
            if (activity.adMobInterstitial.isLoaded()) {
                activity.showAdMobInterstitial();
            } else {
                activity.requestAdMobAd();
            }
        }

    }

    @Override
    public void b(a_2 ad) {
        activity.adShown = true;
    }

    @Override
    public void c(a_2 ad) {
        Log.e("facebook", "displayed");
        activity.adShown = true;
    }

    @Override
    public void d(a_2 ad) {
        activity.adShown = true;
    }
}
