/*
 * Listener that loadFacebookInterstitial registers on the interstitial alongside
 * FacebookInterstitialListener; its one callback does nothing.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import com.facebook.ads.a_2;

class EmptyAdListener implements com.facebook.ads.h {

    final SettingsActivity activity;

    EmptyAdListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(a_2 ad) {
        // nothing to do
    }
}
