/*
 * Lets the user page through keypad styles from PinPagerAdapter over the blurred wallpaper, and
 * saves the page showing when the set button is tapped as the keypad style preference. onCreate
 * sets the layout and wires the toolbar, whose navigation runs FinishClickListener, before it
 * calls setupViews.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.util.Prefs;
import com.squareup.picasso.Picasso;

public class KeypadStyleActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private boolean pendingStyle = true;

    private ViewPager pager;

    /**
     * Needs setContentView to have run first, since every view here is looked up by id.
     */
    private void setupViews(){
        pager = (ViewPager)findViewById(R.id.wallpapers_view_pager);
        PinPagerAdapter adapter = new PinPagerAdapter(this);
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(this);
        Button button = (Button)findViewById(R.id.activity_keypad_set_style_button);
        button.setOnClickListener(this);
        loadWallpaper();
        pager.invalidate();
    }

    /**
     * fit() makes Picasso wait until the ImageView has a size and then scale to it; the
     * placeholder shows until the image arrives.
     */
    private void loadWallpaper(){
        ImageView imageView = (ImageView)findViewById(R.id.activity_keypad_style_wallpaper);
        Uri imageUri = Uri.parse(Prefs.getBlurredWallpaper(getApplicationContext()));
        Picasso.with(this).load(imageUri).placeholder(R.drawable.wallpaper_placeholder).fit().centerCrop().into(imageView);
    }

    /**
     * The page callbacks are registered in setupViews but keep no state; the chosen page is read
     * from the pager only when the button is tapped.
     */
    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(final int position) {

    }

    @Override
    public void onPageScrollStateChanged(final int state) {

    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.activity_keypad_set_style_button:
                // Stored as a zero-based page index, so the third page saves 2. Leaving by the
                // toolbar saves nothing.
                int position = pager.getCurrentItem();
                Prefs.putInt(getApplicationContext(),position,"com.brarario.keypadlockscreen.preferences.keypadstyle");
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keypad_style);
        Toolbar toolbar = (Toolbar) findViewById(R.id.keypad_style_setting_toolbar);
        toolbar.setSubtitle(getResources().getString(R.string.keypad_style_top_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        setupViews();
    }
}
