/*
 * Returns the tapped preloaded wallpaper to the caller. The grid position indexes both
 * DisplayUtils.wallpapers and blurredWallpapers, so blurredWallpapers must be at least as long as
 * the grid's count, which comes from wallpapers. The two ids go back with RESULT_OK as extras that
 * SettingsActivity reads in its 114 case.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brarario.keypadlockscreen.template.b.DisplayUtils;

class WallpaperItemClickListener implements AdapterView.OnItemClickListener {

    final PreloadedWallpapersActivity activity;

    WallpaperItemClickListener(PreloadedWallpapersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        int id = DisplayUtils.wallpapers[i];
        int blurredId = DisplayUtils.blurredWallpapers[i];
        Intent intent = new Intent();
        intent.putExtra("com.brarario.keypadlockscreen.extrawallpaperid", id);
        intent.putExtra("com.brarario.keypadlockscreen.extrawallpaperidblurr", blurredId);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
