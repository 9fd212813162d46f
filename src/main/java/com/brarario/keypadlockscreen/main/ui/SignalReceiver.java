/*
 * Forwards a broadcast's signal-state int extra to setSignalLevelIcon on the activity, using 2
 * when the intent lacks that extra.
 */
package com.brarario.keypadlockscreen.main.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class SignalReceiver extends BroadcastReceiver
{
	final LockScreenActivity activity;

	SignalReceiver(LockScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		int strength = intent.getIntExtra("com.romi.lockscreenios9.extrasignalstate", 2);
		activity.setSignalLevelIcon(strength);
	}
}
