/*
 * Click handler for one row of the app picker. It logs the row's package name, hands the row's
 * AppInfo to the dialog's selection listener and then hides the dialog.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.util.Log;
import android.view.View;

class AppClickListener implements View.OnClickListener {
    final AppViewHolder holder;
    final AppInfo info;

    AppClickListener(AppViewHolder holder, AppInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        Log.e("keypad", "package info");
        Log.e("keypad", "package info" + this.info.getPackageName());
        this.holder.dialog.appChosenListener.onAppSelected(this.info);
        // The dialog is hidden only after the listener returns, so the listener runs while the
        // dialog is still showing.
        this.holder.dialog.hide();
    }
}
