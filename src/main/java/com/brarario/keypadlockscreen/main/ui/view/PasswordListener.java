/*
 * Callback that receives the entered PIN string along with the view it came from.
 */
package com.brarario.keypadlockscreen.main.ui.view;

public interface PasswordListener {

    void onPasswordEntered(PinInputView pinView, String password);
}
