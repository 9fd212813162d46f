/*
 * Ad event listener bound to a PinView; both the close and load callbacks are empty, so ad events
 * have no effect here.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import com.google.android.gms.ads.AdListener;

class PinAdListener extends AdListener {
    final PinView pinView;

    PinAdListener(PinView pinView) {
        this.pinView = pinView;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLoaded() {
    }
}
