/*
 * A long press on a panel app icon notifies the panel listener and stores the view as the selected
 * icon; returning true consumes the event, so no normal click follows.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.view.View;
import android.widget.ImageView;

class ItemLongClickListener implements View.OnLongClickListener {
    final SlidingLayout layout;

    ItemLongClickListener(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onLongClick(View v) {
        this.layout.panelInfoListener.onAppLongPress();
        this.layout.selectedIcon = ((ImageView) v);
        return true;
    }
}
