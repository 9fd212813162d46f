package com.brarario.keypadlockscreen.helpers.ads;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

/*
Shows the stored house ad full screen: ImageLoadTask loads its image behind a loading dialog, and
a tap opens the ad's store page. It closes when the image cannot be loaded.
 */
public class FullScreenInterstitial extends AppCompatActivity implements View.OnClickListener
{
	String imageUrl;
	Bitmap imageBitmap;
	ImageView imageView;
	ProgressDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setOnClickListener(this);
		setContentView(imageView);
		loadingDialog = ProgressDialog.show(this, null, null, true);
		new ImageLoadTask(this, getApplicationContext()).execute();
	}

	/*
	Runs on ImageLoadTask's background thread: reads the ad's image URL.
	 */
	void prepareLoading()
	{
		imageUrl = new AdPreferences(this).getPreference("pref_icon_url");
	}

	@Override
	public void onClick(View view)
	{
		String url = "market://details?id=" + new AdPreferences(this).getPreference("pref_dads_url");
		try
		{
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		}
		catch(ActivityNotFoundException e)
		{
			e.printStackTrace();
		}
	}
}
