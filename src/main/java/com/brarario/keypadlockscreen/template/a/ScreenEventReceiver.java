/*
 * Passes the broadcasts that BaseLockActivity registers for on to its hooks. Tick, time zone and
 * time changes call onTimeChanged, and a date change calls onDateChanged. Battery and plug events
 * pass the intent to onPowerChanged, and screen-on reapplies the window flags.
 */
package com.brarario.keypadlockscreen.template.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class ScreenEventReceiver extends BroadcastReceiver {

    /**
     * Lives as long as this receiver; each resume of the activity makes a new receiver.
     */
    final BaseLockActivity activity;

    ScreenEventReceiver(BaseLockActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // An action outside the registered set matches no case and has no effect.
        switch (intent.getAction()) {
            case Intent.ACTION_TIME_TICK:
                activity.onTimeChanged();
                break;
            case Intent.ACTION_TIMEZONE_CHANGED:
                activity.onTimeChanged();
                break;
            case Intent.ACTION_TIME_CHANGED:
                activity.onTimeChanged();
                break;
            case Intent.ACTION_DATE_CHANGED:
                activity.onDateChanged();
                break;
            case Intent.ACTION_BATTERY_CHANGED:
                activity.onPowerChanged(intent);
                break;
            case Intent.ACTION_SCREEN_ON:
                activity.applyWindowFlags();
                break;
            case Intent.ACTION_POWER_CONNECTED:
                activity.onPowerChanged(intent);
                break;
            case Intent.ACTION_POWER_DISCONNECTED:
                activity.onPowerChanged(intent);
                break;
        }
    }


}
