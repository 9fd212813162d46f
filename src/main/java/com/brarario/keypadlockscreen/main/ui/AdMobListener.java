/*
 * Listens to AdMob ad events for the activity: closing an ad writes 0 to the adsunlockcount
 * preference, and loading just defers to the base AdListener.
 */
package com.brarario.keypadlockscreen.main.ui;

import com.google.android.gms.ads.AdListener;
import com.brarario.keypadlockscreen.main.util.Prefs;

class AdMobListener extends AdListener
{
	final LockScreenActivity activity;


	AdMobListener(LockScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAdClosed()    // Resets the unlock counter used for ads
	{
		Prefs.putInt(activity.getApplicationContext(), 0, "com.brarario.keypadlockscreen.preferences.adsunlockcount");
	}

	@Override
	public void onAdLoaded()
	{
		super.onAdLoaded();
	}
}
