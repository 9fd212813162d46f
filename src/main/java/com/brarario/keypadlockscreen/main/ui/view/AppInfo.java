/*
 * Immutable pair of a package name and its display label; its natural order compares labels
 * ignoring case, so sorting a list of them orders apps by label.
 */
package com.brarario.keypadlockscreen.main.ui.view;

public class AppInfo implements Comparable {
    private final String packageName;
    private final String label;

    public AppInfo(String packageName, String label) {
        this.packageName = packageName;
        this.label = label;
    }

    public int compareByLabel(AppInfo other) {
        // Case-insensitive, so "apple" and "Apple" compare as 0 and "Mail" sorts before "maps".
        return this.label.compareToIgnoreCase(other.getLabel());
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLabel() {
        return label;
    }


    @Override
    public int compareTo(Object another) {
        // Any argument that is not an AppInfo fails this cast with ClassCastException; a null
        // label on either side throws NullPointerException.
        AppInfo anotherAppInfo = (AppInfo) another;
        return this.compareByLabel(anotherAppInfo);
    }
}
