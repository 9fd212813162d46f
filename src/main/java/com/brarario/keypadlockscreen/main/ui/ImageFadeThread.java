/*
 * Posted to LockScreenActivity.handler by PagerListener, it sets an image's alpha, holding the
 * view weakly so that a collected view is skipped.
 */
package com.brarario.keypadlockscreen.main.ui;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageFadeThread extends Thread
{
	private WeakReference<ImageView> imageRef;
	private float alpha;

	ImageFadeThread(ImageView blurredBackground, float alpha)
	{
		imageRef = new WeakReference<>(blurredBackground);
		this.alpha = alpha;
	}

	@Override
	public void run()
	{
		ImageView image = imageRef.get();
		if(image != null)
		{
			image.setAlpha(alpha);
		}
	}

}
