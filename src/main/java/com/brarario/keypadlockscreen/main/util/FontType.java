package com.brarario.keypadlockscreen.main.util;

/**
 * The faces the code sets by hand, each with its file under assets.
 */
public enum FontType {
    ROBOTO_THIN("fonts/RobotoThin.ttf"),
    ROBOTO_LIGHT("fonts/RobotoLight.ttf"),
    ROBOTO_MEDIUM("fonts/RobotoMedium.ttf");

    final String asset;

    FontType(String asset) {
        this.asset = asset;
    }
}
