package com.brarario.keypadlockscreen.main.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.WindowManager;
import android.widget.TextView;

import com.brarario.keypadlockscreen.template.b.DisplayUtils;

/**
 * Fonts, the chosen font colour, screen sizes and bitmap cropping.
 */
public class UiUtils {

    /**
     * In the order of font_color_array, whose index the settings store.
     */
    private static final int[] FONT_COLORS = {Color.WHITE, Color.BLACK, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW};

    public static Typeface loadTypeface(Context context, FontType fontType) {
        return Typeface.createFromAsset(context.getAssets(), fontType.asset);
    }

    public static void applyTypeface(Context context, TextView textView, FontType fontType) {
        textView.setTypeface(loadTypeface(context, fontType));
    }

    /**
     * The text size in px at which the text, drawn in the typeface, spans the given fraction of the
     * screen width.
     */
    public static float fitTextSize(Context context, String text, Typeface typeface, float fraction) {
        Paint paint = new Paint();
        paint.setTypeface(typeface);
        paint.setTextSize(100f);
        return 100f * fraction * getScreenWidth(context) / paint.measureText(text);
    }

    public static int getFontColor(Context context) {
        return FONT_COLORS[Prefs.getInt(context, "com.brarario.keypadlockscreen.preferences.fontcolor", 0)];
    }

    /**
     * Height in px of the display's navigation bar: the real height less the usable one, 0 where
     * the display has none.
     */
    public static int getNavigationBarHeight(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(size);
        return size.y - getScreenHeight(context);
    }

    /**
     * Height in px of the default display, without the navigation bar.
     */
    public static int getScreenHeight(Context context) {
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
        return size.y;
    }

    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    /**
     * Scales the bitmap to cover width x height and cuts away the overflow evenly on both sides.
     */
    public static Bitmap centerCrop(Bitmap bitmap, int height, int width) {
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int cropWidth = Math.min(bitmap.getWidth(), (int) Math.ceil(width / scale));
        int cropHeight = Math.min(bitmap.getHeight(), (int) Math.ceil(height / scale));
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2,
                (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
