// Stand-in for an ad SDK's notification-ad entry point (an ad service, not rebuilt): it shows nothing.
package com.brarario.keypadlockscreen.helpers.ads;

import android.content.Context;

public class NotificationAd {

    public void a(Context context, int delay) {
    }
}
