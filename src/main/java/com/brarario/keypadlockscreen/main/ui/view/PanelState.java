/*
 * Resting positions of the sliding panel, committed when its animation or spring settles.
 */
package com.brarario.keypadlockscreen.main.ui.view;

public enum PanelState {
    EXPANDED,
    ANCHORED,
    COLLAPSED
}
