/*
 * Maps each animated value to a circle radius of size/2 × value and an alpha of value × 240, then
 * redraws; for example, 0.5 gives a radius of size/4 and an alpha of 120.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.animation.ValueAnimator;

class NumberImageUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final NumberImageView view;

    NumberImageUpdateListener(NumberImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast fails.
        float val = (float) animation.getAnimatedValue();
        this.view.circleRadius = this.view.size / 2.0F * val;
        this.view.alpha = (int) (val * 240);
        this.view.invalidate();
    }
}
