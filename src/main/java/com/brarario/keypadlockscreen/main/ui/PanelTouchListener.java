/*
 * Anchors the sliding panel on every down touch, then forwards each event to the panel's own
 * onTouch. It always reports the event as consumed, so the view's own onTouchEvent is skipped.
 */
package com.brarario.keypadlockscreen.main.ui;

import android.view.MotionEvent;
import android.view.View;

class PanelTouchListener implements View.OnTouchListener
{
	final LockScreenActivity activity;

	PanelTouchListener(LockScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
				activity.slidingLayout.anchorPanel();
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				break;
		}

		activity.slidingLayout.onTouch(activity.slidingLayout, event);
		return true;
	}
}
