/*
 * Turns the wallpaper source picked in a single-choice dialog into an activity that
 * SettingsActivity starts for a result.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.ListCallbackSingleChoice;

class WallpaperSourceSelectionListener implements ListCallbackSingleChoice {
    final SettingsActivity activity;

    WallpaperSourceSelectionListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int i, CharSequence charSequence) {
        // Index 0 opens the system image picker on external media with request code 113, and index
        // 1 opens PreloadedWallpapersActivity with 114. These codes are what separate the two
        // results when they come back. Any other index launches nothing but still returns true.
        switch (i) {
            case 0:
                Intent pickPhoto = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(pickPhoto, 113);
                break;
            case 1:
                Intent intent = new Intent(activity, PreloadedWallpapersActivity.class);
                activity.startActivityForResult(intent, 114);
                break;
            default:
                break;
        }
        return true;
    }

}
