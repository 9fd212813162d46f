/*
 * Checks that KeypadStyleActivity saves the page shown in its two-page pager as the keypad style:
 * after page 1 is selected and the set-style button is clicked, the stored int is 1 and the
 * activity is finishing.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.app.Application;
import android.support.v4.view.ViewPager;

import com.brarario.keypadlockscreen.Phone;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.util.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class KeypadStyleActivityTest {

    @Test
    public void theStyleOnScreenIsStored() throws Exception {
        Application app = Phone.setUp();
        KeypadStyleActivity activity = Robolectric.buildActivity(KeypadStyleActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.wallpapers_view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // Passing false turns off smooth scrolling, so page 1 is current at once when the button
        // is clicked.
        pager.setCurrentItem(1, false);
        activity.findViewById(R.id.activity_keypad_set_style_button).performClick();

        // The default 0 is also the first page, so only a stored 1 shows that the click saved the
        // choice.
        assertEquals(1, Prefs.getInt(app, "com.brarario.keypadlockscreen.preferences.keypadstyle", 0));
        assertTrue(activity.isFinishing());
    }
}
