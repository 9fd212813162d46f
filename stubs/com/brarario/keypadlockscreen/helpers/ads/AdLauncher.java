// Stand-in for an ad SDK's launcher entry point (an ad service, not rebuilt): it shows nothing.
package com.brarario.keypadlockscreen.helpers.ads;

import android.content.Context;

public class AdLauncher {

    public AdLauncher(Context context, boolean show) {
    }
}
