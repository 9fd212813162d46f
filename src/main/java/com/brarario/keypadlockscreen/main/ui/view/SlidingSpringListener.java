/*
 * Drives the panel from a rebound spring. Each update interpolates a top margin between the start
 * and end margins, applies it and reports the slide offset, and the target PanelState is committed
 * once the spring comes to rest.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;

class SlidingSpringListener extends SimpleSpringListener {
    final SlidingLayout layout;
    final PanelState state;
    final int startMargin;
    final int endMargin;

    SlidingSpringListener(SlidingLayout slidingLayout, PanelState newState, int fromTopMargin, int toTopMargin) {
        this.layout = slidingLayout;
        this.state = newState;
        this.startMargin = fromTopMargin;
        this.endMargin = toTopMargin;
    }


    @Override
    public void onSpringAtRest(Spring spring) {
        this.layout.setPanelState(this.state);
    }

    @Override
    public void onSpringUpdate(Spring spring) {
        double newMargin = spring.getCurrentValue();
        // A spring value of 1 gives startMargin and 0 gives endMargin; for example, 0.25 going
        // from 800 to 200 gives 0.25 × 600 + 200 = 350.
        int top = ((int) (newMargin * (this.startMargin - this.endMargin))) + this.endMargin;
        this.layout.layoutParams.topMargin = top;
        this.layout.layoutParams.bottomMargin = -this.layout.getHeight() - top;
        this.layout.setLayoutParams(this.layout.layoutParams);
        // The offset uses the same formula as the animator path, so both kinds of motion report
        // the same values to the listener.
        float slideOffset = 1 - ((float) (top - this.layout.expandedTopMargin)) / this.layout.panelRange;
        if (slideOffset < 0) {
            slideOffset = 0;
        }
        this.layout.panelExpansionListener.onPanelSlide(slideOffset);
    }
}
