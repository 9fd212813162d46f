/*
 * Chains a number key's press and release animations. When the press animation ends, it marks the
 * press as done and, if the key was already released during the press animation, starts the
 * release animation at once.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.animation.Animator;

class NumberImageAnimListener implements Animator.AnimatorListener {
    final NumberImageView view;

    NumberImageAnimListener(NumberImageView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.pressDone = true;
        if (this.view.released) {
            this.view.releaseAnimator.start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }
}
