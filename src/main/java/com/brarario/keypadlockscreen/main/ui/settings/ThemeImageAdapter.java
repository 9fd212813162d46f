/*
 * Grid adapter that shows one preview per entry of DisplayUtils.clockThemes for ThemesActivity,
 * each resource loaded through Picasso from an android.resource URI and cropped into a fixed
 * portrait cell.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.content.ContentResolver;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brarario.keypadlockscreen.template.b.DisplayUtils;
import com.squareup.picasso.Picasso;

class ThemeImageAdapter extends BaseAdapter {

    final ThemesActivity themesActivity;
    /**
     * Cell width in pixels; getView derives the cell height from it.
     */
    public final int imageSize;

    public ThemeImageAdapter(ThemesActivity themesActivity, int width) {
        this.themesActivity = themesActivity;
        imageSize = width;
    }

    public int getCount() {
        return DisplayUtils.clockThemes.length;
    }

    /**
     * Both item and id are the position itself, so the position is the only handle on a theme.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    // create a new ImageView for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        if (convertView == null) {
            // if it's not recycled, initialize some attributes
            imageView = new ImageView(parent.getContext());
            // Height is 1.77 times the width, truncated: a 200 px wide cell is 354 px tall. Only
            // new views get these params, and recycled views keep them.
            imageView.setLayoutParams(new AbsListView.LayoutParams(imageSize, (int) (imageSize * 1.77)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            imageView = (ImageView) convertView;
        }

        int clockId = DisplayUtils.clockThemes[position];
        Resources resources = themesActivity.getResources();
        Uri imageUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                resources.getResourcePackageName(clockId) + '/' +
                resources.getResourceTypeName(clockId) + '/' +
                resources.getResourceEntryName(clockId));


        // Loading into a recycled ImageView replaces any request still pending on it, so a reused
        // cell does not end up showing a stale theme.
        Picasso.with(parent.getContext())
                .load(imageUri)
                .fit().centerCrop()
                .into(imageView);
        return imageView;
    }
}
