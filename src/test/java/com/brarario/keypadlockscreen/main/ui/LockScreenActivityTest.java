package com.brarario.keypadlockscreen.main.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brarario.keypadlockscreen.Phone;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Phone.setUp();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
    }

    private LockScreenActivity lock() {
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class).setup().get();
        Phone.idle();
        return activity;
    }

    /** Drags the pager one page to the right, as a finger does, and lets it settle. */
    private static void swipeToPinPage(LockScreenActivity activity) {
        activity.viewPager.beginFakeDrag();
        activity.viewPager.fakeDragBy(activity.viewPager.getWidth() * 0.6f);
        activity.viewPager.endFakeDrag();
        Phone.frames(activity.viewPager);
    }

    private static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    private static String textOf(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void swipingToThePageWithoutPinUnlocksAndVibrates() {
        Prefs.putBoolean(app, true, "com.brarario.keypadlockscreen.preferences.lockscreenvibrationkey");
        LockScreenActivity activity = lock();
        assertTrue(activity.middleView.isShown());

        swipeToPinPage(activity);

        assertTrue(activity.isFinishing());
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void rightPinUnlocksAndWrongPinShakesTheDots() {
        Prefs.putString(app, "1234", "com.brarario.keypadlockscreen.preferences.pinkey");
        LockScreenActivity activity = lock();
        swipeToPinPage(activity);
        assertFalse(activity.isFinishing());

        for (int key : new int[]{R.id.iv_four, R.id.iv_three, R.id.iv_two, R.id.iv_one}) {
            activity.viewPager.findViewById(key).performClick();
        }
        Phone.idle();
        assertFalse(activity.isFinishing());
        // the shake starts with a long buzz
        assertEquals(500, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

        for (int key : new int[]{R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four}) {
            activity.viewPager.findViewById(key).performClick();
        }
        Phone.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusShowsClockBatteryOperatorAndFollowsBroadcasts() {
        Prefs.putInt(app, 1, "com.brarario.keypadlockscreen.preferences.timeformat");
        Prefs.putInt(app, 2, "com.brarario.keypadlockscreen.preferences.fontcolor");
        LockScreenActivity activity = lock();
        View root = activity.viewPager.getRootView();

        TextView clock = (TextView) root.findViewById(R.id.digital_clock);
        assertEquals(View.VISIBLE, root.findViewById(R.id.text_clock_12).getVisibility());
        assertEquals(Color.RED, clock.getCurrentTextColor());
        assertEquals("50%", textOf(root.findViewById(R.id.battery_text_view)));
        assertEquals(R.drawable.battery4, imageOf(root.findViewById(R.id.battery_view)));

        Prefs.putInt(app, 0, "com.brarario.keypadlockscreen.preferences.timeformat");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        app.sendStickyBroadcast(Phone.battery(100, BatteryManager.BATTERY_STATUS_CHARGING));
        app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        Phone.idle();
        assertEquals(View.GONE, root.findViewById(R.id.text_clock_12).getVisibility());
        assertTrue(textOf(clock).matches("\\d\\d:\\d\\d"));
        assertEquals(R.drawable.batteryfull, imageOf(root.findViewById(R.id.battery_view)));
    }
}
