/*
 * Updates the four PIN dots around an animation on PinView. When the animation starts, the dots
 * show the filled image; when it ends, every dot is emptied and the view's locked flag is cleared.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.view.animation.Animation;
import android.widget.ImageView;

import com.brarario.keypadlockscreen.R;

class DotsAnimationListener implements Animation.AnimationListener {
    final PinView pinView;

    DotsAnimationListener(PinView view) {
        this.pinView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The count here is fixed at four, so dotViews must hold at least four entries.
        for (int i = 0; i < 4; i++) {
            this.pinView.dotViews[i].setImageResource(R.drawable.dot);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        for (ImageView dotView : this.pinView.dotViews) {
            dotView.setImageResource(R.drawable.empty);
        }
        // The flag is cleared only after the dots are reset.
        this.pinView.locked = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
