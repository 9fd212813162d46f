/*
 * Static helpers for API-level checks, dp-to-pixel conversion and screen width, along with tables
 * of drawable resource IDs for wallpapers, their blurred versions and clock themes.
 */
package com.brarario.keypadlockscreen.template.b;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.brarario.keypadlockscreen.R;

public class DisplayUtils {

    public static boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isJellyBeanMr1OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }


    public static float dpToPx(float dp, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // densityDpi / 160 gives the scale factor; for example, 10 dp on a 480 dpi screen gives 10
        // * 3 = 30 px, and on a 160 dpi screen it stays 10 px.
        return dp * (dm.densityDpi / 160f);
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Width in pixels of the default display, as getSize fills it in.
        return size.x;
    }


    /**
     * Lines up by index with blurredWallpapers: both hold 22 entries in the same order, for
     * example index 1 is laka and laka_blurred. Adding, removing or reordering an entry here needs
     * the same change there.
     */
    public static final int[] wallpapers = new int[]{
            R.drawable.forrest_2,
            R.drawable.laka,
            R.drawable.stars_night,
            R.drawable.mountain_2,
            R.drawable.beach,
            R.drawable.field,
            R.drawable.plane,
            R.drawable.sea_boat,
            R.drawable.fireworks,
            R.drawable.sky_3,
            R.drawable.city,
            R.drawable.valey,
            R.drawable.sea_clouds,
            R.drawable.london_bridge,
            R.drawable.forest_lake,
            R.drawable.mountain_bird,
            R.drawable.bridge,
            R.drawable.boat,
            R.drawable.bird_coulds,
            R.drawable.fog_foggy_forest,
            R.drawable.bike,
            R.drawable.mountains_lake,
    };

    public static final int[] blurredWallpapers = new int[]{
            R.drawable.forest_2_blurred,
            R.drawable.laka_blurred,
            R.drawable.stars_night_blurr,
            R.drawable.mountain_2_blurred,
            R.drawable.beach_blurred,
            R.drawable.field_blurred,
            R.drawable.plane_blurred,
            R.drawable.sea_boat_blurred,
            R.drawable.fireworks_blurred,
            R.drawable.sky_3_blurred,
            R.drawable.city_blurred,
            R.drawable.valey_blurred,
            R.drawable.sea_clouds_blurr,
            R.drawable.london_bridge_blurred,
            R.drawable.forest_lake_blurred,
            R.drawable.mountain_bird_blurred,
            R.drawable.bridge_blurred,
            R.drawable.boat_blurred,
            R.drawable.bird_coulds_blurred,
            R.drawable.fog_foggy_forest_blurred,
            R.drawable.bike_blurr,
            R.drawable.mountains_lake_blurred,
    };

    /**
     * Four clock theme drawables, at indices 0 to 3.
     */
    public static final int[] clockThemes = new int[]{
            R.drawable.clock_theme_1,
            R.drawable.clock_theme_2,
            R.drawable.clock_theme_3,
            R.drawable.clock_theme_4
    };
}
