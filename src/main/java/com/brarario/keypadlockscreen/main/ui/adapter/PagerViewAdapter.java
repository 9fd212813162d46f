/*
 * Two-page PagerAdapter over a fixed pair of views supplied by the caller. instantiateItem adds
 * the chosen view to the container and returns it as the page key, isViewFromObject matches that
 * key by identity, and destroyItem removes it again.
 */
package com.brarario.keypadlockscreen.main.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public class PagerViewAdapter extends PagerAdapter
{

    private final View firstView;
    private final View secondView;

    public PagerViewAdapter(View view1, View view2)
    {
        firstView = view1;
        secondView = view2;
    }

    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)obj);
    }

    public int getCount()
    {
        return 2;
    }

    /**
     * Matches by identity, so only these two instances map to pages. Any other object gets
     * POSITION_UNCHANGED.
     */
    public int getItemPosition(Object obj)
    {
        if (obj == firstView)
        {
            return 0;
        }
        if (obj == secondView)
        {
            return 1;
        } else
        {
            return POSITION_UNCHANGED;
        }
    }

    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        View view;
        // Position 0 shows secondView and position 1 shows firstView. Any other position falls
        // back to firstView.
        switch (i)
        {
        default:
            view = firstView;
            break;

        case 0: 
            view = secondView;
            break;

        case 1: 
            view = firstView;
            break;
        }
        viewgroup.addView(view);
        return view;
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
