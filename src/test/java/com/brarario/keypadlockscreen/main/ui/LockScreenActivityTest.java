package com.brarario.keypadlockscreen.main.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ContentValues;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Vibrator;
import android.provider.CallLog;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import com.brarario.keypadlockscreen.main.a.ActionItem;
import com.brarario.keypadlockscreen.main.a.CopyItem;
import com.brarario.keypadlockscreen.main.ui.adapter.NotificationAdapter;
import com.brarario.keypadlockscreen.main.util.FontSpan;
import com.google.common.base.Optional;
import com.sun.net.httpserver.HttpServer;
import adserver.HouseAdServer;
import java.util.ArrayList;
import java.util.Arrays;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import java.io.File;
import java.time.Duration;
import com.brarario.keypadlockscreen.CallLogAndSms;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.SeekBar;
import com.brarario.keypadlockscreen.main.ui.view.PanelState;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import com.brarario.keypadlockscreen.Phone;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.util.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockScreenActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = Phone.setUp();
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

    private void call(String number, String name, long date, int type, int isNew) {
        ContentValues values = new ContentValues();
        values.put(CallLog.Calls.NUMBER, number);
        values.put(CallLog.Calls.CACHED_NAME, name);
        values.put(CallLog.Calls.DATE, date);
        values.put(CallLog.Calls.TYPE, type);
        values.put(CallLog.Calls.NEW, isNew);
        app.getContentResolver().insert(CallLog.Calls.CONTENT_URI, values);
    }

    private void message(String address, String body, long date, int read) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        values.put("read", read);
        app.getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
    }

    /** Drags a row sideways by dx, as a finger does. */
    private static void swipe(RecyclerView list, View row, float dx) {
        float x = row.getX() + row.getWidth() / 2f;
        float y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 4; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 4, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
        Phone.idle();
    }

    /** Touches the window where the view is, so the touch goes where a finger's would. */
    private static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + view.getWidth() / 2f,
                at[1] + view.getHeight() / 2f, 0));
    }

    /** Puts a finger on the view where it is on screen, holds it for the given time and lifts it. */
    private static void press(View view, long millis) {
        touch(view, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        touch(view, MotionEvent.ACTION_UP);
        Phone.idle();
    }

    /** Drags a finger by dx, dy from the middle of the view, through the window, and lets it settle. */
    private static void drag(View view, float dx, float dy) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        View window = view.getRootView();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        Phone.idle();
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        Phone.frames(window);
    }

    private static void openPanel(LockScreenActivity activity) {
        drag(activity.middleView.findViewById(R.id.anchor_up), 0, -400);
        assertEquals(PanelState.EXPANDED, activity.slidingLayout.getPanelState());
    }

    private static String textOf(View parent, int id) {
        return textOf(parent.findViewById(id));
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
        ActivityController<LockScreenActivity> controller = Robolectric.buildActivity(LockScreenActivity.class).setup();
        LockScreenActivity activity = controller.get();
        Phone.idle();
        assertTrue(activity.middleView.isShown());

        swipeToPinPage(activity);

        assertTrue(activity.isFinishing());
        assertFalse(activity.middleView.isShown());
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        controller.pause().stop().destroy();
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
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperatorName("Carrier");
        LockScreenActivity activity = lock();
        View root = activity.viewPager.getRootView();
        assertEquals("Carrier", textOf(root.findViewById(R.id.operator_name_text_view)));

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

        // on battery, the level changes with no plug event; a manual time change redraws the clock
        app.sendStickyBroadcast(Phone.battery(6, BatteryManager.BATTERY_STATUS_DISCHARGING));
        clock.setText("");
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        Phone.idle();
        assertEquals("6%", textOf(root.findViewById(R.id.battery_text_view)));
        assertEquals(R.drawable.battery1, imageOf(root.findViewById(R.id.battery_view)));
        assertTrue(textOf(clock).matches("\\d\\d:\\d\\d"));
    }

    @Test
    public void missedCallsAndUnreadMessagesShowGroupedAndARightSwipeOpensTheDialer() {
        long now = System.currentTimeMillis();
        CallLogAndSms.install();
        call("555", null, now - 1000, CallLog.Calls.MISSED_TYPE, 1);
        call("555", null, now - 5000, CallLog.Calls.MISSED_TYPE, 1);
        call("777", "Ann", now - 3000, CallLog.Calls.MISSED_TYPE, 1);
        call("888", null, now - 3000, CallLog.Calls.MISSED_TYPE, 0);
        call("888", null, now - 3000, CallLog.Calls.INCOMING_TYPE, 1);
        message("999", "Hi", now - 9000, 0);
        message("999", "See you", now - 2000, 0);
        message("999", "Read already", now - 1500, 1);

        LockScreenActivity activity = lock();
        RecyclerView list = activity.notificationRecycler;
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getChildAt(0);
        assertEquals("555", textOf(first, R.id.notification_title_text_view));
        assertEquals("(2) ", textOf(first, R.id.notification_count_text_view));
        assertEquals(R.drawable.missed, imageOf(first.findViewById(R.id.notification_icon_image_view)));
        assertEquals("999", textOf(list.getChildAt(1), R.id.notification_title_text_view));
        assertEquals("See you", textOf(list.getChildAt(1), R.id.notification_text_text_view));
        assertEquals("(2) ", textOf(list.getChildAt(1), R.id.notification_count_text_view));
        assertEquals("Ann", textOf(list.getChildAt(2), R.id.notification_title_text_view));
        assertEquals(View.GONE, list.getChildAt(2).findViewById(R.id.notification_count_text_view).getVisibility());

        swipe(list, list.getChildAt(2), -list.getWidth() * 0.6f);
        assertEquals(2, list.getAdapter().getItemCount());
        assertFalse(activity.isFinishing());

        swipe(list, list.getChildAt(0), list.getWidth() * 0.6f);
        assertEquals(Intent.ACTION_CALL_BUTTON, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(activity.isFinishing());

        // after a row is swiped away, a swipe of the pager still unlocks
        activity = lock();
        swipe(activity.notificationRecycler, activity.notificationRecycler.getChildAt(0), -list.getWidth() * 0.6f);
        drag(activity.middleView.findViewById(R.id.digital_clock), activity.viewPager.getWidth() * 0.6f, 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void housePromoFromTheAdServerShowsOnTopAndARightSwipeOpensItsStorePage() throws Exception {
        HttpServer server = HouseAdServer.start();
        try {
            lock();
            assertTrue(new File(Environment.getExternalStorageDirectory(), "LockScreen/icon.jpeg").length() > 0);
            LockScreenActivity activity = lock();
            RecyclerView list = activity.notificationRecycler;
            View top = list.getChildAt(0);
            assertEquals("Try another lock screen", textOf(top, R.id.notification_text_text_view));
            assertEquals(View.VISIBLE, top.findViewById(R.id.notification_ads_instruction).getVisibility());

            swipe(list, top, list.getWidth() * 0.6f);
            assertEquals("market://details?id=com.example.otherlocker&referrer=keypadlockscreen",
                    shadowOf(activity).getNextStartedActivity().getDataString());
            assertTrue(activity.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void promoShowsTheFirstTimeThenAfterTenLockScreensOnceDismissed() {
        Prefs.putString(app, "Promo", "pref_dads_title");
        Prefs.putString(app, "com.example.otherlocker", "pref_dads_url");
        Prefs.putString(app, "https://ads.example/inzynierka/ads/icon.png", "pref_icon_url");
        Prefs.putBoolean(app, true, "pref_on_ads");
        LockScreenActivity activity = lock();
        RecyclerView list = activity.notificationRecycler;
        assertEquals("Promo", textOf(list.getChildAt(0), R.id.notification_text_text_view));
        swipe(list, list.getChildAt(0), -list.getWidth() * 0.6f);
        assertTrue(Prefs.getBoolean(app, "com.brarario.keypadlockscreen.preferences.firstadremoved"));
        assertEquals(0, list.getAdapter().getItemCount());

        String count = "com.brarario.keypadlockscreen.preferences.unlockcountkey";
        Prefs.putInt(app, 9, count);
        assertEquals(0, lock().notificationRecycler.getAdapter().getItemCount());
        assertEquals(10, Prefs.getInt(app, count, 0));
        assertEquals(1, lock().notificationRecycler.getAdapter().getItemCount());
        assertEquals(0, Prefs.getInt(app, count, -1));
    }

    @Test
    public void anAdIsRequestedAfterEightLockScreens() {
        String count = "com.brarario.keypadlockscreen.preferences.adsunlockcount";
        Prefs.putInt(app, 7, count);
        assertFalse(lock().showAdOnUnlock);
        assertEquals(8, Prefs.getInt(app, count, 0));

        LockScreenActivity activity = lock();
        assertTrue(activity.showAdOnUnlock);
        // the Facebook stand-in never fills, so the AdMob fallback is requested
        assertTrue(activity.adLoadFailed);
        assertTrue(activity.interstitialAd != null);
        swipeToPinPage(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAlarmChangeCompletesTheUnlock() {
        LockScreenActivity activity = lock();
        app.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.NEXT_ALARM_FORMATTED), null);
        Phone.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void batteryIconFollowsLevelAndCharging() {
        LockScreenActivity activity = lock();
        View battery = activity.viewPager.getRootView().findViewById(R.id.battery_view);
        int[][] cases = {
                {50, BatteryManager.BATTERY_STATUS_CHARGING, R.drawable.batterych},
                {100, BatteryManager.BATTERY_STATUS_FULL, R.drawable.batteryfull},
                {90, BatteryManager.BATTERY_STATUS_DISCHARGING, R.drawable.battery7},
                {75, BatteryManager.BATTERY_STATUS_DISCHARGING, R.drawable.battery6},
                {66, BatteryManager.BATTERY_STATUS_DISCHARGING, R.drawable.battery5},
                {45, BatteryManager.BATTERY_STATUS_DISCHARGING, R.drawable.battery4},
                {30, BatteryManager.BATTERY_STATUS_DISCHARGING, R.drawable.battery3},
                {15, BatteryManager.BATTERY_STATUS_DISCHARGING, R.drawable.battery2},
                {5, BatteryManager.BATTERY_STATUS_DISCHARGING, R.drawable.battery1}};
        for (int[] c : cases) {
            app.sendStickyBroadcast(Phone.battery(c[0], c[1]));
            app.sendBroadcast(new Intent(Intent.ACTION_POWER_DISCONNECTED));
            Phone.idle();
            assertEquals("level " + c[0], c[2], imageOf(battery));
        }
    }

    @Test
    public void twelveHourClockSplitsOffTheMarkerAndThemesThreeAndFourSetTwoFaces() {
        Prefs.putInt(app, 1, "com.brarario.keypadlockscreen.preferences.timeformat");
        Prefs.putInt(app, 3, "com.brarario.keypadlockscreen.preferences.themekey");
        View root = lock().viewPager.getRootView();
        CharSequence clock = ((TextView) root.findViewById(R.id.digital_clock)).getText();
        assertTrue(clock.toString().matches("\\d{1,2}:\\d\\d"));
        assertTrue(textOf(root.findViewById(R.id.text_clock_12)).matches(" (AM|PM)"));
        assertEquals(2, ((Spanned) clock).getSpans(0, clock.length(), FontSpan.class).length);
    }

    @Test
    public void notificationListKeepsAdsOnReplaceAndReportsTheLastRemoval() {
        NotificationAdapter adapter = new NotificationAdapter(new ArrayList());
        assertTrue(adapter.addItemAtTop(new ActionItem("Promo", Optional.absent(), 0, 1, "", "")));
        assertFalse(adapter.replaceItems(Arrays.asList(new CopyItem("555", Optional.absent(), 0, 1))));
        assertTrue(adapter.replaceItems(new ArrayList()));
        assertEquals(1, adapter.getItemCount());
        assertEquals(2, adapter.getItemType(0));
        assertFalse(adapter.removeItem(3));
        assertTrue(adapter.removeItem(0));
    }

    @Test
    public void aRowThatShowedTheAdShowsNoAdInstructionForACall() {
        ArrayList items = new ArrayList(Arrays.asList(new ActionItem("Promo", Optional.absent(), 0, 1,
                "https://ads.example/inzynierka/ads/icon.png", "")));
        NotificationAdapter adapter = new NotificationAdapter(items);
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        adapter.bindViewHolder(row, 0);
        View instruction = row.itemView.findViewById(R.id.notification_ads_instruction);
        assertEquals(View.VISIBLE, instruction.getVisibility());

        items.set(0, new CopyItem("555", Optional.absent(), 0, 1));
        adapter.bindViewHolder(row, 0);
        assertEquals(View.GONE, instruction.getVisibility());
    }

    @Test
    public void quickPanelDragsOpenFromTheAnchorAndATouchOutsideClosesIt() {
        LockScreenActivity activity = lock();
        openPanel(activity);
        long t = SystemClock.uptimeMillis();
        assertFalse(activity.viewPager.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        touch(activity.middleView.findViewById(R.id.date_text_view), MotionEvent.ACTION_DOWN);
        Phone.idle();
        assertEquals(PanelState.COLLAPSED, activity.slidingLayout.getPanelState());
    }

    @Test
    public void quickPanelTogglesWifiBluetoothRingerBrightnessAndFlashlight() {
        LockScreenActivity activity = lock();
        View panel = activity.slidingLayout;
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiWasOn = wifi.isWifiEnabled();
        panel.findViewById(R.id.sliding_l_wifi).performClick();
        assertEquals(!wifiWasOn, wifi.isWifiEnabled());

        panel.findViewById(R.id.sliding_l_bluetooth).performClick();
        assertTrue(BluetoothAdapter.getDefaultAdapter().isEnabled());
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED)
                .putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        Phone.idle();
        assertEquals(R.drawable.ic_bluetooth_white_24dp, imageOf(panel.findViewById(R.id.sliding_l_bluetooth)));

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        panel.findViewById(R.id.sliding_l_ringer).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        assertEquals("Mute", textOf(panel, R.id.sliding_l_ringer_textview));
        assertEquals(R.drawable.ic_volume_off_white_24dp, imageOf(panel.findViewById(R.id.sliding_l_ringer)));

        SeekBar slider = (SeekBar) panel.findViewById(R.id.sliding_l__brightness_seekBar);
        long t = SystemClock.uptimeMillis();
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, slider.getWidth() * 0.75f, 1, 0));
        slider.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, slider.getWidth() * 0.75f, 1, 0));
        ContentResolver settings = app.getContentResolver();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL,
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(slider.getProgress(), Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS, -1));
        assertEquals(R.drawable.ic_brightness_medium_white_24dp, imageOf(panel.findViewById(R.id.action_l_brightness)));
        panel.findViewById(R.id.action_l_brightness).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                Settings.System.getInt(settings, Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        assertEquals(R.drawable.ic_brightness_auto_white_24dp, imageOf(panel.findViewById(R.id.action_l_brightness)));

        panel.findViewById(R.id.sliding_l_flashlight).performClick();
        assertEquals(R.drawable.flashlight, imageOf(panel.findViewById(R.id.sliding_l_flashlight)));
        panel.findViewById(R.id.sliding_l_flashlight).performClick();
        assertEquals(R.drawable.flashlight_off, imageOf(panel.findViewById(R.id.sliding_l_flashlight)));
    }

    @Test
    public void wifiStateReachesThePanelAndTheStatusIcon() {
        NetworkInfo connected = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setRssi(-50);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        LockScreenActivity activity = lock();
        View status = activity.viewPager.getRootView().findViewById(R.id.wifi_signal_image_view);

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        Phone.idle();
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(R.drawable.icon_wifi_100, imageOf(status));
        assertEquals(R.drawable.ic_signal_wifi_4_bar_white_24dp, imageOf(activity.slidingLayout.findViewById(R.id.sliding_l_wifi)));

        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        Phone.idle();
        assertEquals(View.GONE, status.getVisibility());
        assertEquals(R.drawable.ic_signal_wifi_off_white_24dp, imageOf(activity.slidingLayout.findViewById(R.id.sliding_l_wifi)));
    }

    @Test
    public void aLongPressPicksTheShortcutsAppAndATapUnlocksAndLaunchesIt() throws Exception {
        Phone.install("org.Sample.Atlas", Intent.ACTION_MAIN, null, null);
        LockScreenActivity activity = lock();
        openPanel(activity);
        View shortcut = activity.slidingLayout.findViewById(R.id.app_3);
        press(shortcut, 1000);
        RecyclerView apps = (RecyclerView) activity.middleView.findViewById(R.id.apps_dialog_recyclerview);
        View picker = (View) apps.getParent();
        assertEquals(View.VISIBLE, picker.getVisibility());
        View atlas = apps.getChildAt(apps.getChildCount() - 1);
        assertEquals("org.Sample.Atlas", textOf(atlas, R.id.application_name));

        press(atlas, 50);
        assertEquals(View.GONE, picker.getVisibility());
        assertEquals("org.Sample.Atlas", Prefs.getString(app, "com.brarario.keypadlockscreen.preferences.appholder2"));

        press(shortcut, 50);
        assertEquals("org.Sample.Atlas", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aShortcutWithNoMatchingAppLaunchesNothingAndATabletWithoutPhoneAppsStillLocks() {
        LockScreenActivity activity = lock();
        openPanel(activity);
        press(activity.slidingLayout.findViewById(R.id.app_3), 50);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        for (String phoneApp : new String[]{"com.android.dialer", "com.android.mms"}) {
            shadowOf(app.getPackageManager()).removeActivity(new ComponentName(phoneApp, phoneApp + ".Main"));
        }
        assertTrue(lock().middleView.isShown());
    }

    @Test
    public void settingsChoicesShowOnTheLockScreen() {
        Prefs.putString(app, "Slide, friend", "com.brarario.keypadlockscreen.preferences.unlocktextkey");
        Prefs.putInt(app, R.layout.theme_clock_2, "com.brarario.keypadlockscreen.preferences.theme");
        Prefs.putString(app, "1234", "com.brarario.keypadlockscreen.preferences.pinkey");
        Prefs.putInt(app, 1, "com.brarario.keypadlockscreen.preferences.keypadstyle");
        LockScreenActivity activity = lock();
        View middle = activity.middleView;
        assertEquals("Slide, friend", textOf(middle, R.id.unlock_shimmer_view));
        // clock theme 2 puts the date over the clock
        View date = middle.findViewById(R.id.date_text_view);
        assertEquals(date, ((ViewGroup) date.getParent()).getChildAt(0));
        // keypad style 1 has 7-8-9 on top
        View seven = activity.viewPager.findViewById(R.id.iv_seven);
        View one = activity.viewPager.findViewById(R.id.iv_one);
        assertTrue(((View) seven.getParent()).getTop() < ((View) one.getParent()).getTop());
    }
}
