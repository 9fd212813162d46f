/*
 * Two-page pager adapter whose pages are two PinView instances, constructed with 0 and 1, set to
 * style-activity mode and placed above the set-style button. instantiateItem adds the prebuilt
 * view for the position and returns the view itself as the page key, which is why isViewFromObject
 * can compare by identity. destroyItem only detaches the view, so the same two views are reused
 * when paged back in.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.brarario.keypadlockscreen.R;

class PinPagerAdapter extends PagerAdapter {

    private final PinView firstPin;
    private final PinView secondPin;
    private final int pageCount = 2;

    public PinPagerAdapter(Context context) {
        this.firstPin = new PinView(context, 0, true);
        this.firstPin.setStyleActivity(true);
        this.secondPin = new PinView(context, 1, true);
        this.secondPin.setStyleActivity(true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.ABOVE, R.id.activity_keypad_set_style_button);
        this.firstPin.setLayoutParams(layoutParams);
        // Both pins share this one LayoutParams object, so a later change to it affects both.
        this.secondPin.setLayoutParams(layoutParams);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Any position other than 0 returns the second pin; getCount limits positions to 0 and 1.
        if (position == 0) {
            container.addView(this.firstPin);
            return this.firstPin;
        } else {
            container.addView(this.secondPin);
            return this.secondPin;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
