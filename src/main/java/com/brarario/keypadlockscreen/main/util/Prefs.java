package com.brarario.keypadlockscreen.main.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brarario.keypadlockscreen.R;

/**
 * Static helpers over the default shared preferences, the store AdPreferences reads too. Setters
 * take the value before the key.
 */
public class Prefs {

    private static final String WALLPAPER = "com.brarario.keypadlockscreen.preferences.wallpaper";
    private static final String BLURRED_WALLPAPER = "com.brarario.keypadlockscreen.preferences.blurredwallpaper";
    private static final String CLOCK_TEXT_SIZE = "com.brarario.keypadlockscreen.preferences.clocktextsize";
    private static final String DATE_TEXT_SIZE = "com.brarario.keypadlockscreen.preferences.datetextsize";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    /**
     * A missing key reads as "", never null.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void putBoolean(Context context, boolean value, String key) {
        prefs(context).edit().putBoolean(key, value).commit();
    }

    public static void putInt(Context context, int value, String key) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void putLong(Context context, long value, String key) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public static void putString(Context context, String value, String key) {
        prefs(context).edit().putString(key, value).commit();
    }

    public static void removePref(Context context, String key) {
        prefs(context).edit().remove(key).commit();
    }

    /**
     * URI string of the lock screen wallpaper; the bundled one until another is stored.
     */
    public static String getWallpaper(Context context) {
        return getString(context, WALLPAPER, resourceUri(context, R.drawable.mountains_lake));
    }

    public static void setWallpaper(Context context, String uri) {
        putString(context, uri, WALLPAPER);
    }

    /**
     * URI string of the blurred wallpaper; the bundled one's blurred twin until another is stored.
     */
    public static String getBlurredWallpaper(Context context) {
        return getString(context, BLURRED_WALLPAPER, resourceUri(context, R.drawable.mountains_lake_blurred));
    }

    public static void setBlurredWallpaper(Context context, String uri) {
        putString(context, uri, BLURRED_WALLPAPER);
    }

    public static void setWallpapers(Context context, String wallpaper, String blurredWallpaper) {
        setWallpaper(context, wallpaper);
        setBlurredWallpaper(context, blurredWallpaper);
    }

    /**
     * Clock and date sizes in px, as SettingsActivity fits them to the screen. The defaults only
     * serve until the settings screen first runs.
     */
    public static float getClockTextSize(Context context) {
        return prefs(context).getFloat(CLOCK_TEXT_SIZE, 200f);
    }

    public static void setClockTextSize(Context context, float size) {
        prefs(context).edit().putFloat(CLOCK_TEXT_SIZE, size).commit();
    }

    public static float getDateTextSize(Context context) {
        return prefs(context).getFloat(DATE_TEXT_SIZE, 50f);
    }

    public static void setDateTextSize(Context context, float size) {
        prefs(context).edit().putFloat(DATE_TEXT_SIZE, size).commit();
    }

    private static String resourceUri(Context context, int id) {
        return "android.resource://" + context.getPackageName() + "/" + id;
    }
}
