/*
 * A down touch collapses the sliding panel when it is fully expanded and consumes the event. For
 * any other state or action it returns false, so the touch is passed on.
 */
package com.brarario.keypadlockscreen.main.ui;

import android.view.MotionEvent;
import android.view.View;

import com.brarario.keypadlockscreen.main.ui.view.PanelState;

class PanelClickListener implements View.OnTouchListener
{
	final LockScreenActivity activity;

	PanelClickListener(LockScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		boolean consumed = false;

		switch(event.getAction())
		{
			case MotionEvent.ACTION_DOWN:
			{
				if(activity.slidingLayout.getPanelState() == PanelState.EXPANDED)
				{
					activity.slidingLayout.collapsePanel();
					consumed = true;
				}
			}
		}

		return consumed;
	}
}
