/*
 * Implements p for the activity. The one-argument a only logs. The two-argument a calls
 * requestAdMobAd and sets adLoadFailed, which PagerListener checks before calling facebookAd.b().
 * c writes 0 to the adsunlockcount preference, and b and d do nothing.
 */
package com.brarario.keypadlockscreen.main.ui;

import android.util.Log;

import com.facebook.ads.p;
import com.brarario.keypadlockscreen.main.util.Prefs;

class FacebookAdListener implements p
{
	final LockScreenActivity activity;

	FacebookAdListener(LockScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(com.facebook.ads.a_2 ad)
	{
		Log.e("facebook", "loaded");
	}

	@Override
	public void a(com.facebook.ads.a_2 ad, com.facebook.ads.b error)
	{
		Log.e("keypad", "fb onError");
		activity.requestAdMobAd();
		activity.adLoadFailed = true;
	}

	@Override
	public void b(com.facebook.ads.a_2 ad)
	{
	}

	@Override
	public void c(com.facebook.ads.a_2 ad)
	{
		// Resets the unlock counter used for ads
		Prefs.putInt(activity.getApplicationContext(), 0, "com.brarario.keypadlockscreen.preferences.adsunlockcount");
	}

	@Override
	public void d(com.facebook.ads.a_2 ad)
	{
	}
}
