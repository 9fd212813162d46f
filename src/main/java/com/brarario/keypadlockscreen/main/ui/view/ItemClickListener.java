package com.brarario.keypadlockscreen.main.ui.view;

import android.util.Log;
import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final SlidingLayout layout;

    ItemClickListener(SlidingLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Log.e("keypad", "onClick");
        // The loop is bounded by appIcons but indexes appInfos, so appInfos needs at least as many
        // entries.
        for (int i = 0; i < this.layout.appIcons.length; i++) {
            // Matches by view identity: the launch intent comes from the entry whose icon view is
            // the clicked view.
            if (v == this.layout.appInfos[i].getIconView()) {
                Log.e("keypad", "equals");
                this.layout.panelInfoListener.launchIntent(this.layout.appInfos[i].getLaunchIntent());
            }
        }
    }
}
