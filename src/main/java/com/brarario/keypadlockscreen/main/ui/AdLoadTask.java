/*
 * Keeps a house ad's settings current. The constructor loads cached values from Prefs, and
 * fetchAds runs in the background to fetch fresh JSON at most every six hours and save the icon to
 * external storage. applyAds then runs on the UI thread, hides the ad when its target package is
 * installed and writes everything back. Both steps share these fields, so cached values survive a
 * skipped or failed fetch.
 */
package com.brarario.keypadlockscreen.main.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.brarario.keypadlockscreen.helpers.ads.JsonFetcher;
import com.brarario.keypadlockscreen.main.util.Prefs;

class AdLoadTask extends AsyncTask<String, String, String>
{
	private String userId = "";

	private String title = "", text = "", targetUrl = "", url = "", iconUrl = "";
	/**
	 * adsOn follows the server's "on" flag and showAds the install check; shouldShowAds requires
	 * both to be true.
	 */
	private Boolean adsOn = true, showAds = true;
	private Context context;

	public AdLoadTask(Context context)
	{
		this.context = context;
		loadSettings();
	}

	private void saveIcon(Bitmap finalBitmap, String name)
	{
		// Saves the bitmap as PNG into a LockScreen folder at the external storage root, replacing
		// any file of the same name; errors are only logged.
		File myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), "LockScreen");
		myDir.mkdirs();
		File file = new File(myDir, name);
		if(file.exists())
			file.delete();
		try(FileOutputStream out = new FileOutputStream(file))
		{
			finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	private boolean isPackageInstalled(String packagename, Context context)
	{
		Log.e("keypad", "package: " + packagename);
		PackageManager pm = context.getPackageManager();
		List<ApplicationInfo> apps = pm.getInstalledApplications(0);

		for(ApplicationInfo packageInfo : apps)
		{
			if(packagename.equals(packageInfo.packageName))
			{
				Log.e("keypad", "package exist");
				return true;
			}
		}
		Log.e("keypad", "package not exist");
		return false;
	}

	private void loadSettings()
	{
		title = Prefs.getString(context, "pref_dads_title");
		text = Prefs.getString(context, "pref_dads_text");
		url = Prefs.getString(context, "pref_dads_url");
		iconUrl = Prefs.getString(context, "pref_icon_url");
		showAds = Prefs.getBoolean(context, "pref_dads_showads", true);
		adsOn = Prefs.getBoolean(context, "pref_on_ads", true);
		// The text before the first "&" in the url is treated as the package name that applyAds
		// checks; with no "&", the whole url is used.
		targetUrl = url.split("&")[0];
	}

	private void savePreferences()
	{
		Log.e("SAVE TO PREF", title + text + url + iconUrl + showAds + shouldShowAds());
		Prefs.putString(context, title, "pref_dads_title");
		Prefs.putString(context, text, "pref_dads_text");
		Prefs.putString(context, url, "pref_dads_url");
		Prefs.putString(context, iconUrl, "pref_icon_url");
		Prefs.putBoolean(context, showAds, "pref_dads_showads");
		Prefs.putBoolean(context, shouldShowAds(), "pref_on_ads");
	}

	public Boolean shouldShowAds()
	{
		return showAds && adsOn;
	}

	protected String fetchAds(String... args)
	{
		// The window is 1000*60*60*6 = 21,600,000 ms; with no stored refresh time the default 0
		// makes the first run always fetch.
		Log.d("doInBackground", "doInBackground");
		// Refresh at most every six hours
		if((System.currentTimeMillis() - Prefs.getLong(context, "pref_ads_refresh_time", 0L)) > 1000 * 60 * 60 * 6)
		{
			try
			{
				context.getPackageManager().getApplicationInfo(context.getPackageName(),
						PackageManager.GET_META_DATA);
				userId = "111";
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			Log.e("json", "dialog.php?id=" + context.getPackageName() + "&user=" + userId);
			JSONObject json = JsonFetcher.fetchJson("https://ads.example/inzynierka/ads/dialog.php?id=" +
					context.getPackageName() + "&user=" + userId);
			if(json != null)
			{
				try
				{
					// A missing key throws JSONException, so earlier fields are already replaced
					// while later ones keep their cached values.
					adsOn = json.getInt("on") == 1;
					title = json.getString("title");
					text = json.getString("text");
					iconUrl = json.getString("icon");
					url = json.getString("url");
					targetUrl = url.split("&")[0];
					Log.e("json", adsOn + title + text + url);

				}
				catch(JSONException e)
				{
					e.printStackTrace();
				}
			}
			try
			{
				// The icon is downloaded even if the JSON fetch failed, using the cached icon url.
				URL url = new URL(iconUrl);
				InputStream in = (InputStream) url.getContent();
				Bitmap bmp = BitmapFactory.decodeStream(in);
				in.close();
				this.saveIcon(bmp, "icon.jpeg");
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			// The refresh time is stamped whether or not the fetch and download succeeded, so a
			// failure also waits another six hours.
			Prefs.putLong(context, System.currentTimeMillis(), "pref_ads_refresh_time");
		}
		return "0";
	}

	protected void applyAds(String result)
	{
		// Runs after fetchAds; an installed target package turns showAds off, and the combined
		// shouldShowAds value is then saved as pref_on_ads.
		showAds = !isPackageInstalled(targetUrl, context);
		savePreferences();
	}

	@Override
	protected String doInBackground(String... args)
	{
		return fetchAds(args);
	}

	@Override
	protected void onPostExecute(String result)
	{
		applyAds(result);
	}
}
