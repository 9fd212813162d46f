/*
 * Callback that receives the AppInfo of the row the user tapped in the app picker.
 */
package com.brarario.keypadlockscreen.main.ui.view;

public interface AppSelectListener {
    void onAppSelected(AppInfo app);
}
