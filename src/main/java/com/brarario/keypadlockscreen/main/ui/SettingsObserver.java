/*
 * Watches content changes on the given handler and calls requestUnlock on every change it
 * receives; returning false from deliverSelfNotifications leaves out self-change notifications.
 */
package com.brarario.keypadlockscreen.main.ui;

import android.database.ContentObserver;
import android.os.Handler;

class SettingsObserver extends ContentObserver
{
	final LockScreenActivity activity;

	public SettingsObserver(LockScreenActivity activity, Handler handler)
	{
		super(handler);
		this.activity = activity;
	}

	@Override
	public void onChange(boolean selfChange)
	{
		activity.requestUnlock();
		super.onChange(selfChange);
	}

	@Override
	public boolean deliverSelfNotifications()
	{
		return false;
	}
}
