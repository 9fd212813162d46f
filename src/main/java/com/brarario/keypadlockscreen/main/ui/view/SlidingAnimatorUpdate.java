/*
 * Moves the sliding panel for each frame of an integer animator by setting its top margin, then
 * reports the resulting slide offset to the expansion listener.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.animation.ValueAnimator;

class SlidingAnimatorUpdate implements ValueAnimator.AnimatorUpdateListener {
    final SlidingLayout layout;

    SlidingAnimatorUpdate(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int newTopMargin = (int) animation.getAnimatedValue();
        this.layout.layoutParams.topMargin = newTopMargin;
        this.layout.layoutParams.bottomMargin = -1 * this.layout.getHeight() - newTopMargin;
        this.layout.setLayoutParams(this.layout.layoutParams);
        // The offset is 1 at expandedTopMargin and drops by 1 for each panelRange pixels below it;
        // half a range down gives 0.5. Values below 0 are clamped to 0.
        float slideOffset = 1 - ((float) (newTopMargin - this.layout.expandedTopMargin)) / this.layout.panelRange;
        if (slideOffset < 0) {
            slideOffset = 0;
        }
        this.layout.panelExpansionListener.onPanelSlide(slideOffset);
    }
}
