package com.brarario.keypadlockscreen.main.ui.view;

import java.lang.ref.WeakReference;

class PasswordThread extends Thread {
    private String password;
    /**
     * Held weakly so this thread never keeps the view alive. If the view is gone, run does
     * nothing.
     */
    private WeakReference<PinView> viewRef;

    public PasswordThread(String password, WeakReference<PinView> viewRef) {
        this.password = password;
        this.viewRef = viewRef;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void run() {
        PinView view = this.viewRef.get();
        if (view != null) {
            // Posted to PinView's handler, so it runs on the UI thread. The PIN is cleared only after
            // the listener returns.
            view.passwordListener.onPasswordEntered(view, this.password);
            view.resetPin();
        }
    }
}
