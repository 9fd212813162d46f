// Stand-in for the Facebook Audience Network interstitial (an ad service, not rebuilt). With no ad
// network here every load fails and says so through the listener's error callback.
package com.facebook.ads;

import android.content.Context;

public class i implements a_2 {
    private p listener;

    public i(Context context, String placementId) {
    }

    public void a(h listener) {
    }

    public void a(p listener) {
        this.listener = listener;
    }

    public void a() {
        if (listener != null) {
            listener.a(this, new b("no ad network"));
        }
    }

    public void b() {
    }
}
