/*
 * Grid adapter over DisplayUtils.wallpapers, where each position serves as both item and id.
 * getView shows the drawable at that index in an ImageView filled by Picasso. Recycled views
 * arrive through convertView, so layout size and scale type are set only when a new ImageView is
 * created.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarario.keypadlockscreen.template.b.DisplayUtils;
import com.squareup.picasso.Picasso;

class PreloadedWallpapersAdapter extends BaseAdapter {

    public final int itemSize;
    final PreloadedWallpapersActivity activity;

    public PreloadedWallpapersAdapter(PreloadedWallpapersActivity activity, int size) {
        this.activity = activity;
        this.itemSize = size;
    }

    public int getCount() {
        return DisplayUtils.wallpapers.length;
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(parent.getContext());
            // Each cell is 1.5 times as tall as it is wide; for itemSize 300 it is 300 by 450
            // pixels, and the int cast drops any fraction, so 301 gives 451.
            imageView.setLayoutParams(new AbsListView.LayoutParams(itemSize, (int) (itemSize * 1.5)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        int wallpaper = DisplayUtils.wallpapers[position];
        Resources resources = activity.getResources();
        // Builds an android.resource URI from the id's package, type and entry names, the same
        // form ThemesActivity.onDestroy builds when it evicts its images from Picasso.
        Uri wallpaperUri = Uri.parse("android.resource://"
                + resources.getResourcePackageName(wallpaper)
                + '/' + resources.getResourceTypeName(wallpaper) + '/'
                + resources.getResourceEntryName(wallpaper));
        // fit() decodes at the ImageView's laid-out size, and into() on a reused view replaces any
        // load still pending for the previous position.
        Picasso.with(parent.getContext()).load(wallpaperUri).fit().centerCrop().into(imageView);
        return imageView;
    }

}
