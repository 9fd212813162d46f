/*
 * Callbacks that report the sliding panel's position while it moves and its PanelState once it
 * settles.
 */
package com.brarario.keypadlockscreen.main.ui.view;

public interface PanelSlideListener {
    void onPanelSlide(float slideOffset);

    void onPanelOffsetChanged(int panelHeight, float offset);

    void onPanelStateChanged(PanelState newState);
}
