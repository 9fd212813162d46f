package com.brarario.keypadlockscreen.main.ui.view;

import android.animation.ValueAnimator;

class NumberImageReleaseListener implements ValueAnimator.AnimatorUpdateListener {
    final NumberImageView view;

    NumberImageReleaseListener(NumberImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = (float) animation.getAnimatedValue();
        // Alpha peaks at 180 when the value is 1. A value of 0.5 gives 90.
        this.view.alpha = (int) (val * 180);
        this.view.invalidate();
    }
}
