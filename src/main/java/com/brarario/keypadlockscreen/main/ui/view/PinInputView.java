/*
 * PIN entry view operations: clear or show the PIN, and set the password listener.
 */
package com.brarario.keypadlockscreen.main.ui.view;

public interface PinInputView {
    void clearPin();

    void setPasswordListener(PasswordListener passwordListener);

    void showPin();
}
