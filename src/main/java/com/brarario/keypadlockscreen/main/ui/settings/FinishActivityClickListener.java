/*
 * Click listener that finishes the PreloadedWallpapersActivity it holds without setting a result,
 * unlike WallpaperItemClickListener, which returns the chosen ids.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {

    final PreloadedWallpapersActivity activity;

    FinishActivityClickListener(PreloadedWallpapersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
