/*
 * Ties the ViewPager to lock screen state. With a PIN and no notifications, scrolling fades the
 * blurred background. Otherwise, near a page boundary with an ad pending, it shows whichever ad
 * applies and calls requestUnlock. Selecting page 0 without a PIN sets adShowPending, which also
 * snaps settling scrolls back to page 0.
 */
package com.brarario.keypadlockscreen.main.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;

import com.brarario.keypadlockscreen.main.ui.view.PanelState;

class PagerListener implements ViewPager.OnPageChangeListener
{
	final LockScreenActivity activity;

	PagerListener(LockScreenActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
		switch (state)
		{
			case ViewPager.SCROLL_STATE_DRAGGING:
				break;
			case ViewPager.SCROLL_STATE_IDLE:
				break;
			// Snap back to the first page while an ad is pending
			case ViewPager.SCROLL_STATE_SETTLING:
				if (activity.adShowPending)
				{
					activity.viewPager.setCurrentItem(0, true);
				}
				break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{
		if (activity.hasPin && activity.notificationRecycler.getAdapter().getItemCount() == 0)
		{
			// position is the left page of the pair in view; on page 1 the offset is used as is,
			// otherwise it is inverted, so position 0 at offset 0.3 gives 0.7.
			if (position == 1)
				activity.slideOffset = positionOffset;
			else
				activity.slideOffset = 1 - positionOffset;

			if (activity.slideOffset >= 1)
			{
				activity.slideOffset = 1;
			}
			// Truncate to two decimal places
			activity.slideOffset = activity.slideOffset * 100;
			// Example: 0.456 becomes 45.6, is truncated to 45, and ends as 0.45.
			int temp = (int) activity.slideOffset;
			activity.slideOffset = temp / 100f;

			LockScreenActivity.handler.post(new ImageFadeThread(activity.blurredBackground, activity.slideOffset));
		}
		else if (positionOffset < 0.05)
		{
			// Reached only when the offset is under 0.05, that is, when the pager sits almost
			// exactly on a page.
			if (activity.adShowPending)
			{
				if (activity.showAdOnUnlock)
				{
					// Once FacebookAdListener has set adLoadFailed, facebookAd.b() is skipped.
					if (!activity.adLoadFailed)
					{
						activity.facebookAd.b();
					}
				}
				else
				{
					if (activity.interstitialAd != null)
						if (activity.interstitialAd.isLoaded())
							activity.interstitialAd.show();
				}
				activity.requestUnlock();
			}
		}
	}

	@Override
	public void onPageSelected(int position)
	{
		Log.e("onPageScrolled", "position: " + position);
		if (position == 0 && !activity.hasPin)
		{
			activity.viewPager.setCurrentItem(0, true);
			activity.adShowPending = true;
		}
		else if (position == 0 && activity.hasPin && activity.slidingLayout.getPanelState() != PanelState.COLLAPSED)
		{
			activity.slidingLayout.collapsePanel();
		}
		else if (position != 0)
		{
			activity.pendingIntent = null;
			activity.middleView.setVisibility(View.VISIBLE);
		}
	}
}
