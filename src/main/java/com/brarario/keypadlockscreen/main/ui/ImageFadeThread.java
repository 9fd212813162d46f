package com.brarario.keypadlockscreen.main.ui;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

class ImageFadeThread extends Thread
{
	private WeakReference imageRef;
	private float alpha;

	ImageFadeThread(ImageView bluredBack, float alpha)
	{
		imageRef = new WeakReference<>(bluredBack);
		this.alpha = alpha;
	}

	@Override
	public void run()
	{
		ImageView temp = (ImageView) imageRef.get();
		if(temp != null)
		{
			temp.setAlpha(alpha);
		}
	}

}
