/*
 * Wraps the app's default SharedPreferences with a string getter and a type-dispatching setter.
 * Each call fetches the preferences again from the stored Context, so the prefs and editor fields
 * only hold whatever the last call used.
 */
package com.brarario.keypadlockscreen.helpers.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/*
This class is used to provide a shortcut in editing shared preferences.
 */
public class AdPreferences
{
	private Context context = null;
	private SharedPreferences prefs = null;
	private SharedPreferences.Editor editor = null;

	public AdPreferences(Context context)
	{
		this.context = context;
	}

	public String getPreference(String key)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// A key that was never stored reads back as an empty string, not null.
		return prefs.getString(key, "");
	}

	public void putPreference(String key, Object value)
	{
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		editor = prefs.edit();

		// Only String, Long, Integer and Boolean values are written; any other type, including
		// null, skips every branch and nothing is stored.
		if(value instanceof String)
		{
			editor.putString(key, (String) value);
			editor.commit();
		}
		else if(value instanceof Long)
		{
			editor.putLong(key, (Long) value);
			editor.commit();
		}
		else if(value instanceof Integer)
		{
			editor.putInt(key, (Integer) value);
			editor.commit();
		}
		else if(value instanceof Boolean)
		{
			editor.putBoolean(key, (Boolean) value);
			editor.commit();
		}
	}
}
