/*
 * Click handler that ends the KeypadStyleActivity given at construction by calling its finish
 * method.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final KeypadStyleActivity activity;

    FinishClickListener(KeypadStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
