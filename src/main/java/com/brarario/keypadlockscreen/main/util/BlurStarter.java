package com.brarario.keypadlockscreen.main.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Makes the blurred copy of a wallpaper the user picked, saves it in the app's storage and stores
 * its URI as the blurred wallpaper.
 */
public class BlurStarter {

    /**
     * Shrinking to a sixteenth and scaling back up with filtering smears every detail over its
     * neighbours, which is the blur.
     */
    public static void blurWallpaper(Activity activity, String uri) {
        try {
            InputStream in = activity.getContentResolver().openInputStream(Uri.parse(uri));
            Bitmap image = BitmapFactory.decodeStream(in);
            in.close();
            int width = image.getWidth(), height = image.getHeight();
            Bitmap small = Bitmap.createScaledBitmap(image, Math.max(1, width / 16), Math.max(1, height / 16), true);
            Bitmap blurred = Bitmap.createScaledBitmap(small, width, height, true);

            File file = new File(activity.getFilesDir(), "blurred_wallpaper.png");
            OutputStream out = new FileOutputStream(file);
            blurred.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // the file keeps its name, so Picasso must forget the copy it holds
            Picasso.with(activity).invalidate(file);
            Prefs.setBlurredWallpaper(activity.getApplicationContext(), Uri.fromFile(file).toString());
        } catch (Exception e) {
            Log.e("BlurStarter", "cannot blur " + uri, e);
        }
    }
}
