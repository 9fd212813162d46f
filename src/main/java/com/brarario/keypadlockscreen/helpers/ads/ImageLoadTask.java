/*
 * Runs as an AsyncTask in two steps. The background step downloads the image at the interstitial's
 * imageUrl and decodes it into its imageBitmap field. The UI-thread step then shows that bitmap in
 * its imageView and dismisses its loading dialog. Both steps read and write fields of the shared
 * interstitial, so it must outlive the task.
 */
package com.brarario.keypadlockscreen.helpers.ads;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

/*
Downloads the image at the interstitial's URL and shows it once loaded.
 */
class ImageLoadTask extends AsyncTask<String, String, String>
{
	Context context;
	final FullScreenInterstitial interstitial;

	public ImageLoadTask(FullScreenInterstitial interstitial, Context context)
	{
		this.interstitial = interstitial;
		this.context = context;
	}

	protected String fetchImage(String... args)
	{
		Log.e("ASYNC", "ASYNC");
		interstitial.prepareLoading();
		try
		{
			URL aURL = new URL(interstitial.imageUrl);
			InputStream in = aURL.openConnection().getInputStream();
			interstitial.imageBitmap = BitmapFactory.decodeStream(in);
			in.close();
		}
		catch(MalformedURLException e)
		{
			e.printStackTrace();
			interstitial.finish();
		}
		catch(IOException e)
		{
			e.printStackTrace();
			interstitial.finish();
		}
		// The result is always "0" and showImage ignores it; a failure is signalled only by
		// finishing the interstitial in the catch blocks above.
		return "0";
	}

	protected void showImage(String result)
	{
		interstitial.setProgressBarIndeterminateVisibility(false);
		interstitial.imageView.setImageBitmap(interstitial.imageBitmap);
		Log.e("ASYNC", "ASYNC");
		interstitial.loadingDialog.dismiss();
	}

	@Override
	protected String doInBackground(String... args)
	{
		return fetchImage(args);
	}

	@Override
	protected void onPostExecute(String result)
	{
		showImage(result);
	}

}
