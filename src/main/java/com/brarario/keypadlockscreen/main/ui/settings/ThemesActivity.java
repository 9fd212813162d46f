/*
 * Grid screen listing clock themes. It sizes each column to half the screen width minus 8 dp,
 * fills the grid with ThemeImageAdapter and sends taps to ThemeItemClickListener, while the
 * toolbar arrow goes through ThemesBackClickListener. SettingsActivity starts it with request code
 * 115 and reads the extrathemeid extra from its result. On destroy it evicts the theme images from
 * Picasso's cache.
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
import com.squareup.picasso.Picasso;

public class ThemesActivity extends AppCompatActivity {

    private GridView themesGrid;

    public int getColumnWidth() {
        // Half the screen width minus 8 dp in pixels; on a 1080-pixel-wide screen where dpToPx(8)
        // gives 24, that is 540 − 24 = 516.
        return DisplayUtils.getScreenWidth(this) / 2 - (int) DisplayUtils.dpToPx(8, this);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_themes);
        Toolbar toolbar = (Toolbar) findViewById(R.id.themes_setting_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new ThemesBackClickListener(this));

        themesGrid = (GridView) findViewById(R.id.themes_setting_grid_view);
        themesGrid.setVerticalScrollBarEnabled(false);

        // The width is computed once here, so a later change in screen width does not resize the
        // cells.
        ThemeImageAdapter adapter = new ThemeImageAdapter(this, getColumnWidth());
        themesGrid.setAdapter(adapter);
        themesGrid.setHorizontalSpacing((int) DisplayUtils.dpToPx(16, this));
        themesGrid.setVerticalSpacing((int) DisplayUtils.dpToPx(16, this));
        themesGrid.setOnItemClickListener(new ThemeItemClickListener(this));
    }

    /**
     * Evicts the clock theme images from Picasso's cache. The URIs must match the adapter's
     * package/type/entry form, or invalidate misses them.
     */
    @Override
    protected void onDestroy() {
        Resources resources = getResources();
        Uri uri;
        for (int wallpaper : DisplayUtils.clockThemes) {
            uri = Uri.parse("android.resource://" + resources.getResourcePackageName(wallpaper)
                    + '/' + resources.getResourceTypeName(wallpaper) + '/'
                    + resources.getResourceEntryName(wallpaper));
            Picasso.with(this).invalidate(uri);
        }
        super.onDestroy();
    }

}
