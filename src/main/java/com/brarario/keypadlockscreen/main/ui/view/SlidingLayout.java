/*
 * Implements a pull-up panel for the lock screen. It is a RelativeLayout whose top margin is
 * dragged, animated or sprung between an expanded position and the bottom of the screen, and it
 * draws the slice of a background bitmap that it covers. Construction inflates slide_root, wires
 * up the quick toggles and five app shortcut slots, and registers two broadcast receivers that
 * unregisterReceivers must later remove. onGlobalLayout runs once after the first layout and
 * computes expandedTopMargin and panelRange, which onTouch, onDraw and the expand methods all
 * read. Panel state and slide offsets go to a PanelSlideListener, Wi‑Fi changes go to a
 * LauncherCallback, and Picasso delivers the background through the Target methods.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.provider.Telephony;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.minimize.com.seek_bar_compat.SeekBarCompat;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.util.AppItem;
import com.brarario.keypadlockscreen.main.util.Prefs;
import com.brarario.keypadlockscreen.main.util.UiUtils;
import com.brarario.keypadlockscreen.template.b.DisplayUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.HashMap;

public class SlidingLayout extends RelativeLayout implements OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener, AppSelectListener, Target {

    /**
     * Static, so every instance shares one camera reference; releaseCamera clears it.
     */
    static Camera camera;
    /**
     * Fraction of the travel shown: 1 with the top margin at expandedTopMargin and 0 with it at
     * screenHeight. Negative values are clamped to 0.
     */
    float panelExpansion;
    PanelSlideListener panelExpansionListener;
    RelativeLayout.LayoutParams layoutParams;
    private ImageView wifiIcon;
    /**
     * Top margin when fully open, set in onGlobalLayout as screenHeight minus the measured height
     * plus navBarHeight.
     */
    int expandedTopMargin;
    /**
     * Pixels from expandedTopMargin down to screenHeight; this is the divisor when panelExpansion
     * is computed.
     */
    int panelRange;
    ImageView selectedIcon;
    LauncherCallback panelInfoListener;
    BluetoothAdapter bluetoothAdapter;
    WifiManager wifiManager;
    AudioManager audioManager;
    ImageView flashlightIcon;
    private Rect clipRect = new Rect();
    private Rect drawRect = new Rect();
    private int screenHeight;
    private int navBarHeight;
    /**
     * screenHeight minus navBarHeight. onTouch expands the panel on release only if it was dragged
     * above this margin, and anchorPanel animates back to it.
     */
    private int anchoredTopMargin;
    private Bitmap backgroundBitmap;
    /**
     * Raw Y of the previous touch event. It is reset after each move, so every move applies only
     * the change since the last event.
     */
    private float touchStartY;
    private ImageView appIcon1;
    private String[] appTypes = new String[5];
    /**
     * Preference key per slot index; onAppSelected uses entry i for slot i, and these are the same
     * literal keys that loadAppPreferences reads.
     */
    private String[] prefKeys = {"com.brarario.keypadlockscreen.preferences.appholder0", "com.brarario.keypadlockscreen.preferences.appholder1", "com.brarario.keypadlockscreen.preferences.appholder2", "com.brarario.keypadlockscreen.preferences.appholder3", "com.brarario.keypadlockscreen.preferences.appholder4"};
    AppItem[] appInfos = new AppItem[5];
    private Paint paint = new Paint();
    private ImageView arrowIcon;
    private Rect tempRect = new Rect();
    private ImageView appIcon2;
    private ImageView appIcon3;
    private ImageView appIcon4;
    private ImageView appIcon5;
    /**
     * Built from fields that are still null at this point, so the array starts as five nulls until
     * initAppButtons stores the inflated views into it.
     */
    ImageView[] appIcons = {appIcon1, appIcon2, appIcon3,
            appIcon4, appIcon5};
    /**
     * Starts as ANCHORED; only setPanelState changes it afterwards.
     */
    PanelState panelState = PanelState.ANCHORED;
    protected OnLongClickListener longClickListener = new ItemLongClickListener(this);
    protected OnClickListener clickListener = new ItemClickListener(this);
    private SeekBarCompat brightnessSeekBar;
    private BroadcastReceiver wifiReceiver = new WifiStateReceiver(this);
    private ImageView bluetoothIcon;
    private BroadcastReceiver bluetoothReceiver = new BluetoothStateReceiver(this);
    private ImageView ringerIcon;
    private ImageView brightnessIcon;
    /**
     * Maps adapter states onto two icons. On, connected and turning on show the enabled icon; off
     * and turning off show the disabled one. Any other value leaves the icon as it is.
     */
    final void setBluetoothIcon(final int state) {
        if (bluetoothIcon != null) {
            switch (state) {
                case BluetoothAdapter.STATE_ON:
                    bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_white_24dp);
                    break;
                case BluetoothAdapter.STATE_OFF:
                    bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_disabled_white_24dp);
                    break;
                case BluetoothAdapter.STATE_CONNECTED:
                    bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_white_24dp);
                    break;
                case BluetoothAdapter.STATE_TURNING_ON:
                    bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_white_24dp);
                    break;
                case BluetoothAdapter.STATE_TURNING_OFF:
                    bluetoothIcon.setImageResource(R.drawable.ic_bluetooth_disabled_white_24dp);
                    break;
            }

        }
    }

    public SlidingLayout(final Context context) {
        super(context);
        // Skipped in the layout editor, so the preview never touches system services, receivers or
        // preferences.
        if (!isInEditMode())
            init();
    }

    public SlidingLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            init();
    }

    public SlidingLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode())
            init();
    }

    private void animatePanel(final int startTopMargin, final int endTopMargin, final int duration, final PanelState panelState) {
        // Interpolates an int margin from start to end. SlidingAnimatorUpdate receives each value,
        // and PanelStateAnimListener is given the target state.
        ValueAnimator slideAnimator = ValueAnimator.ofInt(startTopMargin, endTopMargin);
        slideAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        slideAnimator.setDuration(duration);
        slideAnimator.addUpdateListener(new SlidingAnimatorUpdate(this));
        slideAnimator.addListener(new PanelStateAnimListener(this, panelState));

        slideAnimator.start();
    }

    private void springPanel(final int startMargin, final int endMargin, final PanelState endState) {
        // A new spring system on each call. Resting the spring at 0 and then setting the end value
        // to 1 makes it run from a standstill, while SlidingSpringListener holds both margins and
        // the end state.
        SpringSystem springSystem = SpringSystem.create();
        Spring spring = springSystem.createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(90, 7));
        spring.setCurrentValue(0);
        spring.setAtRest();
        spring.addListener(new SlidingSpringListener(this, endState, endMargin, startMargin));

        spring.setEndValue(1);
    }

    private void loadAppPreferences() {
        // Each slot falls back to its own default when its key is unset. The first two defaults
        // are the markers that loadAppIcons routes to its dialer and SMS branches; the other three
        // are substrings matched against package names.
        appTypes[0] = Prefs.getString(getContext(), "com.brarario.keypadlockscreen.preferences.appholder0", "qthgiw1ar");
        appTypes[1] = Prefs.getString(getContext(), "com.brarario.keypadlockscreen.preferences.appholder1", "jhmvbqyfg2lo");
        appTypes[2] = Prefs.getString(getContext(), "com.brarario.keypadlockscreen.preferences.appholder2", "chrome");
        appTypes[3] = Prefs.getString(getContext(), "com.brarario.keypadlockscreen.preferences.appholder3", "camera");
        appTypes[4] = Prefs.getString(getContext(), "com.brarario.keypadlockscreen.preferences.appholder4", "calculator");
    }

    private void init() {
        if (!isInEditMode()) {
            setWillNotDraw(false);

            screenHeight = UiUtils.getScreenHeight(getContext());
            int navBarH = UiUtils.getNavigationBarHeight(getContext());
            // On KitKat and later the bar height is added. For example, 1794 plus a 126 bar gives
            // screenHeight 1920 and anchoredTopMargin 1794.
            if (DisplayUtils.isKitKatOrLater())
                screenHeight += navBarH;
            navBarHeight = navBarH;
            anchoredTopMargin = screenHeight - navBarHeight;

            // Inflation must come before any findViewById below, because initViews looks up views
            // from this layout.
            inflate(getContext(), R.layout.slide_root, this);

            // Registered so onGlobalLayout can read the measured height; that callback removes the
            // listener after its first run.
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            setOnTouchListener(this);

            arrowIcon = (ImageView) findViewById(R.id.arrow);


            initViews();
        }

    }

    /**
     * Resolves the activity that would handle ACTION_DIAL for a bare tel: URI and returns its
     * package name.
     */
    private String getDialer() {
        final Intent dialerIntent = new Intent(
                android.content.Intent.ACTION_DIAL);
        dialerIntent.setData(Uri.parse("tel:"));
        PackageManager packageManager = getContext().getPackageManager();
        ActivityInfo resolve = dialerIntent.resolveActivityInfo(packageManager,
                dialerIntent.getFlags());

        // With no dialer, as on a tablet, the empty name finds no icon and the slot stays empty.
        return resolve == null ? "" : resolve.packageName;
    }

    private Intent getSmsApp() {
        // From KitKat on, returns a text/plain ACTION_SEND intent, limited to the default SMS
        // package when one is set. Earlier versions get an ACTION_VIEW intent typed for the
        // MMS-SMS directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String defaultSmsPackageName = Telephony.Sms.getDefaultSmsPackage(getContext());
            final Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            if (defaultSmsPackageName != null)
                sendIntent.setPackage(defaultSmsPackageName);
            return sendIntent;
        } else {
            final Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setType("vnd.android-dir/mms-sms");
            return sendIntent;
        }
    }

    private void initViews() {
        initPaint();
        initWifi();
        initBluetooth();
        initRinger();
        // The seek bar must exist before initBrightness runs, because updateBrightnessIcon sets
        // its progress in automatic mode.
        initBrightnessSeekBar();
        initBrightness();

        initFlashlight();
        initAppButtons();

        layoutToolbar();
    }

    /**
     * Rebuilds all five slots. strAppName lives outside the loop, so a branch that does not
     * assign it keeps the previous slot's value; intent and appIcon start empty for each slot.
     */
    private void loadAppIcons() {
        // Preferences are reread on each call, so a changed slot shows up on the next reload.
        loadAppPreferences();
        ArrayList<HashMap<String, CharSequence>> arrayList;
        PackageManager packageManager;
        String strAppName = "";
        Drawable appIcon = null;
        Intent intent = null;

        for (int i = 0; i < appTypes.length; i++) {
            appIcon = null;
            intent = null;
            if (appTypes[i].equals("qthgiw1ar")) {
                try {
                    // An unknown package name throws here, before setImageDrawable and the name
                    // assignment run. getDialer is resolved again for each of its three uses.
                    appIcon = getContext().getPackageManager().getApplicationIcon(getDialer());
                    intent = getContext().getPackageManager().getLaunchIntentForPackage(getDialer());
                    appIcons[i].setImageDrawable(appIcon);
                    strAppName = getDialer();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (appTypes[i].equals("jhmvbqyfg2lo")) {
                try {
                    // The intent is set before the lookups, so it stays in the AppItem even when
                    // the icon lookup throws for an empty package name.
                    intent = getSmsApp();
                    // Resolves the SMS intent to the activity that would handle it; null means
                    // none is installed, and the empty name then makes getApplicationIcon throw.
                    ActivityInfo sms = getSmsApp().resolveActivityInfo(getContext().getPackageManager(), getSmsApp().getFlags());
                    strAppName = sms == null ? "" : sms.packageName;
                    appIcon = getContext().getPackageManager().getApplicationIcon(strAppName);
                    appIcons[i].setImageDrawable(appIcon);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                arrayList = new ArrayList<>();
                packageManager = getContext().getPackageManager();
                // Scans every installed package and keeps those whose name contains the slot
                // value, compared in lower case. For example, the value calculator matches
                // x.calculator2.
                for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
                    if (packageInfo.packageName.toLowerCase().contains(appTypes[i].toLowerCase())) {
                        HashMap<String, CharSequence> hmList = new HashMap<>();
                        hmList.put("appName", packageInfo.applicationInfo.loadLabel(packageManager));
                        hmList.put("packageName", packageInfo.packageName);
                        arrayList.add(hmList);
                    }
                }
                if (arrayList.size() >= 1) {
                    // Each match in turn sets the slot's icon, and the loop stops at the first one
                    // that has a launch intent. If no match is launchable, the last match's icon
                    // and name remain and the intent stays null.
                    for (int j = 0; j < arrayList.size(); j++) {

                        strAppName = (String) arrayList.get(j).get("packageName");
                        try {
                            appIcon = getContext().getPackageManager().getApplicationIcon(strAppName);
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                            // A package that cannot be found after listing leaves the slot without
                            // an icon.
                            appIcon = null;
                        }
                        appIcons[i].setImageDrawable(appIcon);
                        // the slot gets no intent unless a launchable match is found
                        Intent launchIntent = packageManager.getLaunchIntentForPackage(strAppName);
                        if (launchIntent != null) {
                            intent = launchIntent;
                            break;
                        }
                    }
                } else {
                    // When no installed package matches, the name is cleared and the slot's
                    // AppItem gets no icon or intent.
                    strAppName = "";
                }
            }
            // Each slot's AppItem is rebuilt, pairing the slot's view with the name, intent and
            // icon found above. onAppSelected later finds slots by comparing against this view.
            appInfos[i] = new AppItem(appIcons[i], strAppName, intent, appIcon);
        }
    }

    private void initPaint() {
        paint.setColor(Color.BLACK);
    }

    private void initWifi() {
        wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);

        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction("wifi_state");
        // Registered before the icon lookup, so unregisterReceivers still has to run even if the
        // layout lacks the Wi‑Fi icon.
        getContext().registerReceiver(wifiReceiver, filter);

        wifiIcon = (ImageView) findViewById(R.id.sliding_l_wifi);
        if (wifiIcon != null) {
            wifiIcon.setOnClickListener(new WifiToggleClickListener(this));

            // Logs the current signal on a 4-level scale, while setWifiIcon uses 5 levels.
            Log.e("WIFIlevel", "WIFI INFO" + WifiManager.calculateSignalLevel(wifiManager.getConnectionInfo().getRssi(), 4));

            setWifiIcon(wifiManager.getWifiState());
        }
    }

    private void initBluetooth() {
        // Any exception in this block is printed and the remaining steps are skipped. For example,
        // a null default adapter makes getState throw. The receiver is registered first, so it
        // stays registered in that case.
        try {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
            getContext().registerReceiver(bluetoothReceiver, intentFilter);
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

            // initialize bluetooth toggle icon
            bluetoothIcon = (ImageView) findViewById(R.id.sliding_l_bluetooth);
            // set bluetooth icon click listener
            bluetoothIcon.setOnClickListener(new ToggleClickListener(this));
            // set bluetooth icon based on state
            setBluetoothIcon(bluetoothAdapter.getState());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void initRinger() {
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        ringerIcon = (ImageView) findViewById(R.id.sliding_l_ringer);
        ringerIcon.setOnClickListener(new RingerModeClickListener(this));
        setRingerModeIcon(audioManager.getRingerMode());
    }

    private void initBrightness() {
        brightnessIcon = (ImageView) findViewById(R.id.action_l_brightness);
        brightnessIcon.setOnClickListener(new BrightnessModeClickListener(this));
        updateBrightnessIcon();
    }

    /**
     * A missing brightness-mode setting counts as automatic. In automatic mode the seek bar is set
     * to 127, the middle of its 0–255 range.
     */
    final void updateBrightnessIcon() {
        if (Settings.System.getInt(getContext().getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC)
                == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            brightnessIcon.setImageResource(R.drawable.ic_brightness_auto_white_24dp);
            brightnessSeekBar.setProgress(127);
        } else {
            brightnessIcon.setImageResource(R.drawable.ic_brightness_medium_white_24dp);
        }
    }

    private void initFlashlight() {
        flashlightIcon = (ImageView) findViewById(R.id.sliding_l_flashlight);
        flashlightIcon.setOnClickListener(new FlashlightClickListener(this));
    }

    final void releaseCamera() {
        try {
            if (camera != null) {
                camera.stopPreview();
                camera.release();
                // Clearing the static reference after release turns a repeated call into a no-op.
                camera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initBrightnessSeekBar() {
        brightnessSeekBar = (SeekBarCompat) findViewById(R.id.sliding_l__brightness_seekBar);
        brightnessSeekBar.setMax(255);
        brightnessSeekBar.setOnSeekBarChangeListener(new BrightnessSeekBarListener(this));
    }

    private void initAppButtons() {
        // These assignments must come first: layoutAppButtons and loadAppIcons both index appIcons
        // and would otherwise find null elements.
        appIcons[0] = (ImageView) findViewById(R.id.app_1);
        appIcons[1] = (ImageView) findViewById(R.id.app_2);
        appIcons[2] = (ImageView) findViewById(R.id.app_3);
        appIcons[3] = (ImageView) findViewById(R.id.app_4);
        appIcons[4] = (ImageView) findViewById(R.id.app_5);

        layoutAppButtons();
        // All five slots share one click listener and one long-click listener.
        appIcons[0].setOnClickListener(clickListener);
        appIcons[1].setOnClickListener(clickListener);
        appIcons[2].setOnClickListener(clickListener);
        appIcons[3].setOnClickListener(clickListener);
        appIcons[4].setOnClickListener(clickListener);
        appIcons[0].setOnLongClickListener(longClickListener);
        appIcons[1].setOnLongClickListener(longClickListener);
        appIcons[2].setOnLongClickListener(longClickListener);
        appIcons[3].setOnLongClickListener(longClickListener);
        appIcons[4].setOnLongClickListener(longClickListener);

        loadAppIcons();
    }

    /**
     * Synchronized, like setBackgroundBitmap. The arrow is rotated 180° only for EXPANDED, and the
     * listener is told on every call, even when the state is unchanged.
     */
    final synchronized void setPanelState(final PanelState panelState) {
        this.panelState = panelState;
        switch (panelState) {
            case EXPANDED:
                arrowIcon.setRotation(180.0f);
                break;
            case COLLAPSED:
            case ANCHORED:
                arrowIcon.setRotation(0.0f);
                break;
        }

        if (panelExpansionListener != null) {
            panelExpansionListener.onPanelStateChanged(panelState);
        }
    }

    final void setRingerModeIcon(final int mode) {
        // The label is looked up on every call; ringer modes other than the three handled leave
        // both the icon and the label unchanged.
        TextViewWithFont t = (TextViewWithFont) findViewById(R.id.sliding_l_ringer_textview);
        switch (mode) {
            case AudioManager.RINGER_MODE_NORMAL:
                ringerIcon.setImageResource(R.drawable.ic_volume_up_white_24dp);
                t.setText("Loud");
                break;
            case AudioManager.RINGER_MODE_SILENT:
                ringerIcon.setImageResource(R.drawable.ic_volume_off_white_24dp);
                t.setText("Mute");
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerIcon.setImageResource(R.drawable.ic_vibration_white_24dp);
                t.setText("Vibrate");
                break;
        }
    }

    final void setWifiIcon(final int state) {
        // On this 5-level scale, level runs from 0 to 4. It is computed even when wifiIcon is
        // null.
        final int numberOfLevels = 5;

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int level = WifiManager.calculateSignalLevel(
                wifiInfo.getRssi(), numberOfLevels);
        if (wifiIcon != null) {
            switch (state) {
                case WifiManager.WIFI_STATE_ENABLED:
                    wifiIcon.setImageResource(R.drawable.ic_signal_wifi_4_bar_white_24dp);
                    // Only the two settled states reach the callback; ENABLING and DISABLING
                    // change only the icon.
                    if (panelInfoListener != null) {
                        panelInfoListener.onWifiStateChanged(WifiManager.WIFI_STATE_ENABLED, level);
                    }
                    break;
                case WifiManager.WIFI_STATE_DISABLED:
                    wifiIcon.setImageResource(R.drawable.ic_signal_wifi_off_white_24dp);
                    if (panelInfoListener != null) {
                        panelInfoListener.onWifiStateChanged(WifiManager.WIFI_STATE_DISABLED, level);
                    }
                    break;
                case WifiManager.WIFI_STATE_ENABLING:
                    wifiIcon.setImageResource(R.drawable.ic_signal_wifi_4_bar_white_24dp);
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    wifiIcon.setImageResource(R.drawable.ic_signal_wifi_off_white_24dp);
                    break;
            }
        }
    }

    private void layoutToolbar() {
        final int screenWidth = DisplayUtils.getScreenWidth(getContext());

        final int itemWidth = (int) getResources().getDimension(R.dimen.sliding_layout_toolbar_button_size_width);
        final int itemHeight = (int) getResources().getDimension(R.dimen.sliding_layout_toolbar_button_size);
        // Spreads five items across the width. For example, width 1080 and item width 120 give
        // (1080 − 600) / 6 = 80.
        final int margin = (screenWidth - (itemWidth * 5)) / 6;

        final LinearLayout.LayoutParams toolbarButtonLp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        final LinearLayout.LayoutParams flashlightLp = new LinearLayout.LayoutParams(itemWidth, itemHeight);
        final LinearLayout.LayoutParams wifiLp = new LinearLayout.LayoutParams(itemWidth, itemHeight);

        final RelativeLayout.LayoutParams brightnessLowLp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        brightnessLowLp.setMargins(margin, 0, 0, 0);

        final RelativeLayout.LayoutParams brightnessHighLp =
                new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        brightnessHighLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        brightnessHighLp.setMargins(0, 0, margin, 0);

        // The outer items get the full margin on their outer side and half on their inner side, so
        // each gap between two items also adds up to one margin: 80, then four gaps of 40 + 40,
        // then 80.
        wifiLp.setMargins(margin, 0, margin / 2, 0);
        flashlightLp.setMargins(margin / 2, 0, margin, 0);
        toolbarButtonLp.setMargins(margin / 2, 0, margin / 2, 0);

        findViewById(R.id.brigntness_icon_low).setLayoutParams(brightnessLowLp);
        findViewById(R.id.brigntness_icon_high).setLayoutParams(brightnessHighLp);
        findViewById(R.id.wifi_layout).setLayoutParams(wifiLp);
        findViewById(R.id.bluetooth_layout).setLayoutParams(toolbarButtonLp);
        findViewById(R.id.ringer_layout).setLayoutParams(toolbarButtonLp);
        findViewById(R.id.brightness_layout).setLayoutParams(toolbarButtonLp);
        findViewById(R.id.flashlight_layout).setLayoutParams(flashlightLp);
    }

    private void layoutAppButtons() {
        final int screenWidth = DisplayUtils.getScreenWidth(getContext());

        // Five 48dp icons share the width the same way. At 3× density, 1080 − 5 × 144 = 360,
        // giving a margin of 60 with gaps of 30 + 30 between icons.
        final int margin = (screenWidth - (int) (5.0f * DisplayUtils.dpToPx(48, getContext()))) / 6;
        final int appWidth = (int) DisplayUtils.dpToPx(48, getContext());

        final LinearLayout.LayoutParams lpApp1 = new LinearLayout.LayoutParams(appWidth, appWidth);
        final LinearLayout.LayoutParams lpApp5 = new LinearLayout.LayoutParams(appWidth, appWidth);
        final LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(appWidth, appWidth);

        lpApp1.setMargins(margin, 0, margin / 2, 0);
        lpApp5.setMargins(margin / 2, 0, margin, 0);
        lp.setMargins(margin / 2, 0, margin / 2, 0);

        appIcons[0].setLayoutParams(lpApp1);
        appIcons[1].setLayoutParams(lp);
        appIcons[2].setLayoutParams(lp);
        appIcons[3].setLayoutParams(lp);
        appIcons[4].setLayoutParams(lpApp5);
    }

    public void anchorPanel() {
        // A 50 ms animation from the current margin back to the anchored margin.
        animatePanel(this.layoutParams.topMargin, this.anchoredTopMargin, 50, PanelState.ANCHORED);
    }

    /**
     * With crop, the bitmap is center-cropped to the screen size; otherwise it is stored as is,
     * including null, which onDraw skips.
     */
    public synchronized void setBackgroundBitmap(final Bitmap bitmap, final boolean crop) {
        if (crop)
            this.backgroundBitmap = UiUtils.centerCrop(bitmap, screenHeight, UiUtils.getScreenWidth(getContext()));
        else
            this.backgroundBitmap = bitmap;

        this.invalidate();

    }

    @Override
    public void onAppSelected(AppInfo appInfo) {
        for (int i = 0; i < appIcons.length; i++) {
            // Finds the slot whose view was last selected by comparing view identity, writes the
            // chosen package name with that slot's key through Prefs, and reloads every slot.
            if (selectedIcon == appInfos[i].getIconView()) {
                String appname = appInfo.getPackageName();
                Prefs.putString(getContext(), appname, prefKeys[i]);
                loadAppIcons();
            }
        }
    }

    public void expandPanel() {
        // Expanding uses the spring, while anchoring and collapsing use fixed-duration value
        // animations.
        springPanel(this.layoutParams.topMargin, this.expandedTopMargin, PanelState.EXPANDED);
    }

    public void collapsePanel() {
        // A 100 ms animation that moves the top margin to screenHeight, putting the panel's top at
        // the bottom edge.
        animatePanel(this.layoutParams.topMargin, screenHeight, 100, PanelState.COLLAPSED);
    }

    public void unregisterReceivers() {
        // A second call throws IllegalArgumentException, because Android rejects unregistering a
        // receiver that is no longer registered.
        getContext().unregisterReceiver(wifiReceiver);
        getContext().unregisterReceiver(bluetoothReceiver);
    }

    public PanelState getPanelState() {
        return panelState;
    }

    @Override
    public void onBitmapFailed(final Drawable drawable) {
        // A failed load clears the background, so onDraw draws no bitmap behind the panel.
        setBackgroundBitmap(null, false);
    }

    @Override
    public void onBitmapLoaded(final Bitmap bitmap, final Picasso.LoadedFrom loadedFrom) {
        // A loaded image is center-cropped to the screen before it is stored.
        setBackgroundBitmap(bitmap, true);
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        canvas.getClipBounds(clipRect);

        // source rect: the part of the background covered by the panel
        drawRect.top = layoutParams.topMargin;
        drawRect.bottom = screenHeight;
        // The destination is trimmed to the source's height, so the bitmap is drawn at 1:1
        // vertically and the image appears to stay put while the panel moves.
        clipRect.bottom = clipRect.top + drawRect.height();
        drawRect.left = clipRect.left;
        drawRect.right = clipRect.right;
        // For example, screenHeight 2000, expandedTopMargin 800 and panelRange 1200 with a top
        // margin of 1400 give 1 − 600 / 1200 = 0.5.
        panelExpansion = 1f - (float) (layoutParams.topMargin - expandedTopMargin) / panelRange;

        if (panelExpansion < 0f)
            panelExpansion = 0f;

        if (panelExpansionListener != null) {
            // Reports the visible panel height minus the navigation bar. With the numbers above
            // and a bar of 100, that is 600 − 100 = 500.
            panelExpansionListener.onPanelOffsetChanged(drawRect.height() - navBarHeight, panelExpansion);
        }

        if (backgroundBitmap != null) {
            canvas.drawBitmap(backgroundBitmap, drawRect, clipRect, null);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onGlobalLayout() {
        // The measured height is read before the margins change. For example, screenHeight 2000,
        // height 1300 and bar 100 give expandedTopMargin 800 and panelRange 1200.
        final int availableHeight = getMeasuredHeight();
        expandedTopMargin = screenHeight - availableHeight + navBarHeight;

        layoutParams = (RelativeLayout.LayoutParams) getLayoutParams();
        // Both margins are set to screenHeight, which places the panel's top at the bottom edge so
        // it starts hidden.
        layoutParams.topMargin = screenHeight;
        layoutParams.bottomMargin = screenHeight;
        panelRange = screenHeight - expandedTopMargin;
        setLayoutParams(layoutParams);

        if (DisplayUtils.isJellyBeanOrLater()) {
            // Removed after the first pass so the values above are computed only once; versions
            // before Jelly Bean use the older method name.
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
    }

    @Override
    public void onPrepareLoad(final Drawable drawable) {
        setBackgroundBitmap(null, false);
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        if (view == this) {
            // Handles only touches on the panel itself, and every touch is consumed by returning
            // true.
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchStartY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float currentY = motionEvent.getRawY();
                    float yDiff = currentY - touchStartY;
                    // For example, a top margin of 1000 and a move of −50 px give 950, and the
                    // bottom margin grows by 50.
                    int topMargin = (int) (layoutParams.topMargin + yDiff);
                    int bottomMargin = (int) (layoutParams.bottomMargin - yDiff);
                    // Dragging above the expanded position pins the panel there and skips the
                    // slide callback.
                    if (topMargin < expandedTopMargin) {
                        topMargin = expandedTopMargin;
                        bottomMargin = -expandedTopMargin;
                    } else {
                        panelExpansion = 1f - (float) (topMargin - expandedTopMargin) / panelRange;
                        if (panelExpansion < 0f)
                            panelExpansion = 0f;
                        panelExpansionListener.onPanelSlide(panelExpansion);
                    }
                    layoutParams.topMargin = topMargin;
                    layoutParams.bottomMargin = bottomMargin;
                    setLayoutParams(layoutParams);
                    touchStartY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A release at or above the expanded top sets EXPANDED at once, without
                    // animating.
                    if (motionEvent.getRawY() <= expandedTopMargin) {
                        setPanelState(PanelState.EXPANDED);
                    } else {
                        // A panel that is not yet expanded springs open once dragged above the
                        // anchored margin. An expanded panel re-expands if pulled down by less
                        // than one bar height. Any other release collapses it and reports an
                        // offset of 0.
                        if (this.panelState != PanelState.EXPANDED && layoutParams.topMargin < anchoredTopMargin) {
                            expandPanel();
                        } else if (this.panelState == PanelState.EXPANDED && layoutParams.topMargin < expandedTopMargin + navBarHeight) {
                            expandPanel();
                        } else {
                            collapsePanel();
                            panelExpansionListener.onPanelSlide(0f);
                        }
                    }
                    break;
            }
        }
        return true;
    }

    public void setOnPanelInfoChanged(LauncherCallback listener) {
        panelInfoListener = listener;
    }

    public void setPanelExpansionListener(PanelSlideListener listener) {
        panelExpansionListener = listener;
    }
}
