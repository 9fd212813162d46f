/*
 * Commits a target PanelState on the sliding layout once a slide animation ends; the start, cancel
 * and repeat callbacks do nothing.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.animation.Animator;

class PanelStateAnimListener implements Animator.AnimatorListener {
    final SlidingLayout layout;
    final PanelState state;

    PanelStateAnimListener(SlidingLayout layout, PanelState newState) {
        this.layout = layout;
        this.state = newState;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator also calls this after a cancel, so a cancelled slide still commits the target
        // state.
        this.layout.setPanelState(this.state);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
