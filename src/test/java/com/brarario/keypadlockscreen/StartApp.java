package com.brarario.keypadlockscreen;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarario.keypadlockscreen.main.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The README's start: opens the app as the launcher does, in Robolectric standing in for the
 * phone, and prints what the settings screen shows. Not part of the test run (its name matches no
 * test pattern); run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        System.out.print("== " + activity.getTitle());
        print(activity.findViewById(R.id.settings_scroll_view));
        System.out.println();
        Intent service = Shadows.shadowOf(activity).getNextStartedService();
        System.out.println("LockScreenService started: " + (service != null));
    }

    private static void print(View view) {
        if (view instanceof SwitchCompat) {
            System.out.print(((SwitchCompat) view).isChecked() ? "  [on]" : "  [off]");
        } else if (view instanceof TextView && view.isShown()) {
            System.out.print("\n" + ((TextView) view).getText());
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
