package com.brarario.keypadlockscreen.main.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that supports disabling swipes.
 */
public class LockScreenViewPager extends ViewPager {

    /* Whether paging is enabled or not */
    private boolean pagingEnabled = true;

    public LockScreenViewPager(Context context) {
        super(context);
    }

    public LockScreenViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When paging is disabled, the super call is short-circuited, so the pager never begins a
        // drag and the touch stays with its children.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false while disabled lets the event continue to other handlers instead of
        // being consumed.
        return pagingEnabled && super.onTouchEvent(ev);
    }

    /**
     * Set whether swiping is allowed or not.
     *
     * @param pagingEnabled True - enable swipe, false - disable swipe.
     */
    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

}
