/*
 * Drives PinActivity through its keypad views and checks the prompt it shows at each step, the PIN
 * it stores and whether it finishes. With no PIN stored it asks for a new PIN and then a
 * confirmation. With a PIN stored it first asks for the current one. Each test starts from
 * Phone.setUp, whose Application is used to read prompts and preferences.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.brarario.keypadlockscreen.Phone;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PinActivityTest {
    /**
     * Preference key the stored PIN is read back from; it must match the key PinActivity writes.
     */
    private static final String PIN = "com.brarario.keypadlockscreen.preferences.pinkey";
    /**
     * Indexed by digit value, so KEYS[7] is the view for 7; the order must stay 0 to 9.
     */
    private static final int[] KEYS = {R.id.iv_zero, R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four,
            R.id.iv_five, R.id.iv_six, R.id.iv_seven, R.id.iv_eight, R.id.iv_nine};
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Phone.setUp();
    }

    private static void type(Activity activity, String pin) {
        // digit - '0' turns '7' into 7; any character outside 0-9 gives an index below 0 or above
        // 9 and throws ArrayIndexOutOfBoundsException.
        for (char digit : pin.toCharArray()) {
            activity.findViewById(KEYS[digit - '0']).performClick();
        }
        // Called once after the last digit rather than after each click.
        Phone.idle();
    }

    private static String instructions(Activity activity) {
        return ((TextView) activity.findViewById(R.id.pin_view_instructions)).getText().toString();
    }

    @Test
    public void aConfirmedNewPinIsStored() {
        PinActivity activity = Robolectric.buildActivity(PinActivity.class).setup().get();
        assertEquals(app.getString(R.string.new_pin_message), instructions(activity));
        type(activity, "2468");
        assertEquals(app.getString(R.string.confirm_pin_message), instructions(activity));
        type(activity, "2468");

        assertEquals("2468", Prefs.getString(app, PIN));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void changingAsksForTheCurrentPinAndAMismatchStartsTheNewPinAgain() {
        // Prefs.putString takes the value before the key; a stored PIN makes the activity open on
        // the current-PIN step.
        Prefs.putString(app, "1234", PIN);
        PinActivity activity = Robolectric.buildActivity(PinActivity.class).setup().get();
        assertEquals(app.getString(R.string.current_pin_message), instructions(activity));
        type(activity, "4321");
        // A wrong current PIN leaves the prompt where it was.
        assertEquals(app.getString(R.string.current_pin_message), instructions(activity));
        type(activity, "1234");
        assertEquals(app.getString(R.string.new_pin_message), instructions(activity));

        type(activity, "5678");
        type(activity, "5679");
        // A confirmation that differs from the new PIN sends the flow back to the new-PIN step,
        // keeps 1234 and does not finish.
        assertEquals(app.getString(R.string.new_pin_message), instructions(activity));
        assertEquals("1234", Prefs.getString(app, PIN));
        assertFalse(activity.isFinishing());

        type(activity, "9999");
        type(activity, "9999");
        assertEquals("9999", Prefs.getString(app, PIN));
        assertTrue(activity.isFinishing());
    }
}
