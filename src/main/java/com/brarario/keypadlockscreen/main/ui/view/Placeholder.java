/*
 * Declares an empty package-private class with no fields or methods of its own.
 */
package com.brarario.keypadlockscreen.main.ui.view;

class Placeholder {
}
