// Stand-in for the Android host's PolicyManager, which Android dropped after 5.1 and android-all 35
// lacks; BaseLockActivity.createWindow looks it up by reflection to build its lock window.
package com.android.internal.policy;

import android.content.Context;
import android.view.Window;

public class PolicyManager {

    public static Window makeNewWindow(Context context) {
        return new PhoneWindow(context);
    }
}
