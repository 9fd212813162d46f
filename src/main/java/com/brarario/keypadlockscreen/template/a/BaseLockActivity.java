/*
 * Runs the lock screen as an activity that also adds a second window of its own, built by
 * reflection, through the window manager. onCreate builds that window, asks the subclass for the
 * lock view, reads the vibration preference and the layout params, and then passes the launching
 * intent to onNewIntent. Based on the "lock" extra, onNewIntent either adds the window (lock) or
 * finishes the activity (dismiss). The locked flag keeps the window from being added twice and
 * decides whether unlocking vibrates. While the activity is resumed, a broadcast receiver forwards
 * time, date, power and screen-on events to the abstract hooks, and the system bars are hidden
 * again on resume and on focus changes.
 */
package com.brarario.keypadlockscreen.template.a;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.brarario.keypadlockscreen.main.util.Prefs;
import com.brarario.keypadlockscreen.template.b.DisplayUtils;
import com.brarario.keypadlockscreen.template.b.WindowParams;
import com.brarario.keypadlockscreen.template.service.LockScreenService;

import java.lang.reflect.Method;

public abstract class BaseLockActivity extends AppCompatActivity {

    /**
     * The separate window made by createWindow that holds lockView; it is not the activity's own
     * window returned by getWindow().
     */
    private Window window;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    private View lockView;
    private BroadcastReceiver screenReceiver;

    /**
     * Read only once, in onCreate, so a change to the preference takes effect only in a new
     * instance.
     */
    private boolean vibrateOnUnlock;

    private Vibrator vibrator;
    /**
     * True from the moment lock adds the window until unlock; it stops a second lock from adding
     * the window again.
     */
    private boolean locked;


    protected abstract void onTimeChanged();

    protected abstract void onDateChanged();

    protected abstract void onPowerChanged(Intent intent);

    /**
     * The returned view becomes the content of the separate window in showWindow; if it is null,
     * lock never adds a window.
     */
    protected abstract View createContentView(Window window);

    protected abstract void initView();

    protected abstract void onLockReady();

    @Override
    public void onAttachedToWindow() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        applyWindowFlags();
    }

    /**
     * Left empty so that the back key does nothing and cannot leave the lock screen.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //window initialization
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        window = createWindow();
        // Uses the application-context window manager, the same one that showWindow and
        // removeWindow use to add and remove this window's decor view.
        window.setWindowManager(windowManager, null, null);

        //creating contentView
        lockView = createContentView(window);

        //transparent background for the lock window
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        vibrateOnUnlock = Prefs.getBoolean(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.lockscreenvibrationkey");
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Must be set before onNewIntent below, because lock passes it to showWindow.
        layoutParams = WindowParams.getTopParams();

        // The launching intent is handled like later ones: a missing "lock" extra or true adds the
        // window, and false finishes the activity.
        onNewIntent(getIntent());
        initView();
        onLockReady();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("lock", true)) {
            lock();
        } else
            dismiss();
    }

    @Override
    protected void onPause() {
        // The receiver is registered in onResume and unregistered here, so the hooks get events
        // only while the activity is resumed.
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerScreenReceiver();
        applyWindowFlags();
        hideSystemUi(getWindow());
        hideSystemUi(window);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        hideSystemUi(window);
        applyWindowFlags();
    }

    //Unlocks and finishes this activity, vibrating first if enabled
    public final void dismiss() {
        // Vibrates for 200 ms only if a window was actually shown; a dismiss that arrives while
        // not locked finishes without vibrating.
        if (locked && vibrateOnUnlock)
            vibrator.vibrate(200);
        unlock();
    }

    private void lock() {
        applyWindowFlags();
        // Flags are reapplied on every lock, but the window is added only once per locked period.
        if (!locked) {
            showWindow(layoutParams);
            locked = true;
        }
    }

    private void unlock() {
        finish();
        lockView.setSystemUiVisibility(0);
        removeWindow();
        locked = false;
        // Clears the pending-lock flag; PhoneStateHandler saves it before its own dismissal, so a
        // lock held when a call begins can be restored after the call.
        LockScreenService.setLockRequested(false);
    }

    /**
     * Package-private so ScreenEventReceiver can call it on screen-on, and synchronized on the
     * activity.
     */
    final synchronized void applyWindowFlags() {
        if (DisplayUtils.isJellyBeanOrLater())
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    private void removeWindow() {
        // Removes the view only while it is shown, so a repeated unlock, or one with no window
        // added, skips removeView.
        if (lockView != null && lockView.isShown())
            windowManager.removeView(window.getDecorView());
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void hideSystemUi(Window targetWindow) {
        if (DisplayUtils.isKitKatOrLater()) {
            targetWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    private void registerScreenReceiver() {
        // A new receiver is made on each resume, and onPause unregisters whichever one is current.
        screenReceiver = new ScreenEventReceiver(this);

        IntentFilter screenReceiverFilter = new IntentFilter();
        screenReceiverFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenReceiverFilter.addAction(Intent.ACTION_TIME_TICK);
        screenReceiverFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        screenReceiverFilter.addAction(Intent.ACTION_TIME_CHANGED);
        screenReceiverFilter.addAction(Intent.ACTION_DATE_CHANGED);
        screenReceiverFilter.addAction(Intent.ACTION_POWER_CONNECTED);
        screenReceiverFilter.addAction(Intent.ACTION_POWER_DISCONNECTED);
        // Battery-changed is a sticky broadcast, so registering delivers the latest battery state
        // at once and gives onPowerChanged a starting value.
        screenReceiverFilter.addAction(Intent.ACTION_BATTERY_CHANGED);

        registerReceiver(screenReceiver, screenReceiverFilter);
    }


    /**
     * Builds a bare Window through the internal PolicyManager by reflection, or, from Android 6.0
     * on where PolicyManager is gone, through PhoneWindow's constructor. It returns null if
     * neither can be found or invoked.
     */
    private Window createWindow() {
        Window window = null;
        try {
            Class<?> clazz = Class.forName("com.android.internal.policy.PolicyManager");
            Method method = clazz.getDeclaredMethod("makeNewWindow", Context.class);
            window = (Window) method.invoke(null, this);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                window = (Window) Class.forName("com.android.internal.policy.PhoneWindow")
                        .getConstructor(Context.class).newInstance(this);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return window;
    }

    private void showWindow(WindowManager.LayoutParams params) {
        // Reuses the focus handler to hide the system UI on the separate window and reapply the
        // activity flags before the guard below.
        onWindowFocusChanged(true);

        // The isShown check keeps the same decor view from being added to the window manager
        // twice.
        if (lockView == null || lockView.isShown()) {
            return;
        }

        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        hideSystemUi(window);

        window.setContentView(lockView);
        windowManager.addView(window.getDecorView(), params);
        // NOT_FOCUSABLE is set only while the window is added, and it is cleared afterwards so the
        // window on screen ends up focusable.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
