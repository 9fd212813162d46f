/*
 * Shows the built-in wallpapers in a GridView under a toolbar with a back arrow, sizing each cell
 * from the screen width. onCreate wires the toolbar, builds a PreloadedWallpapersAdapter with the
 * computed column width, sets 16dp spacing between cells and attaches WallpaperItemClickListener
 * to handle taps.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.GridView;

import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.template.b.DisplayUtils;

public class PreloadedWallpapersActivity extends AppCompatActivity
{

    private GridView gridView;

    /**
     * A third of the screen width minus 8dp. For example, a 1080px-wide screen where 8dp converts
     * to 24px gives 360 - 24 = 336px.
     */
    public int getColumnWidth()
    {
        return DisplayUtils.getScreenWidth(this) / 3 - (int)DisplayUtils.dpToPx(8F, this);
    }

    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_wallpapers);
        Toolbar toolbar = (Toolbar)findViewById(R.id.preloaded_wallpapers_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new FinishActivityClickListener(this));
        gridView = (GridView)findViewById(R.id.preloaded_wallpapers_grid_view);
        gridView.setVerticalScrollBarEnabled(false);
        gridView.setAdapter(new PreloadedWallpapersAdapter(this, getColumnWidth()));
        gridView.setHorizontalSpacing((int)DisplayUtils.dpToPx(16F, this));
        gridView.setVerticalSpacing((int)DisplayUtils.dpToPx(16F, this));
        gridView.setOnItemClickListener(new WallpaperItemClickListener(this));
    }

    protected void onDestroy()
    {
        Resources resources = getResources();
        for (int wallpaper : DisplayUtils.wallpapers)
        {
            Uri.parse("android.resource://" + resources.getResourcePackageName(wallpaper) + "/"
                    + resources.getResourceTypeName(wallpaper) + "/" + resources.getResourceEntryName(wallpaper));
        }

        super.onDestroy();
    }
}
