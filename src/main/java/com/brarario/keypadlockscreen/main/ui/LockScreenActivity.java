/*
 * Runs a lock screen built from a pager that holds a middle page (clock, notification list,
 * sliding panel) and a left page (PIN keypad), drawn over the wallpaper and a second image from
 * the blurred-wallpaper preference. That second image fades in when the notification list has
 * items. onCreate counts lock screens in Prefs, uses the count to decide whether ads are requested
 * and whether a promoted item goes on top of the list, and then registers an alarm observer and a
 * signal receiver, which onDestroy removes. Each unlock path stores an Intent in pendingIntent and
 * then goes through onUnlockRequested or onPasswordEntered, which launch that Intent, may show an
 * ad, and dismiss the screen. createContentView sets up the clock, date, battery, Wi-Fi and signal
 * views once, and the overridden callbacks keep them current.
 */
package com.brarario.keypadlockscreen.main.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.a.ActionItem;
import com.brarario.keypadlockscreen.main.a.ItemList;
import com.brarario.keypadlockscreen.main.ui.adapter.NotificationAdapter;
import com.brarario.keypadlockscreen.main.ui.adapter.PagerViewAdapter;
import com.brarario.keypadlockscreen.main.ui.view.AppInfo;
import com.brarario.keypadlockscreen.main.ui.view.AppSelectListener;
import com.brarario.keypadlockscreen.main.ui.view.ApplicationDialog;
import com.brarario.keypadlockscreen.main.ui.view.LauncherCallback;
import com.brarario.keypadlockscreen.main.ui.view.LockScreenViewPager;
import com.brarario.keypadlockscreen.main.ui.view.PanelSlideListener;
import com.brarario.keypadlockscreen.main.ui.view.PanelState;
import com.brarario.keypadlockscreen.main.ui.view.PasswordListener;
import com.brarario.keypadlockscreen.main.ui.view.PinInputView;
import com.brarario.keypadlockscreen.main.ui.view.PinView;
import com.brarario.keypadlockscreen.main.ui.view.SlidingLayout;
import com.brarario.keypadlockscreen.main.ui.view.TintLayout;
import com.brarario.keypadlockscreen.main.util.DataLoadTask;
import com.brarario.keypadlockscreen.main.util.FontSpan;
import com.brarario.keypadlockscreen.main.util.FontType;
import com.brarario.keypadlockscreen.main.util.LoadCallback;
import com.brarario.keypadlockscreen.main.util.Prefs;
import com.brarario.keypadlockscreen.main.util.UiUtils;
import com.brarario.keypadlockscreen.template.a.BaseLockActivity;
import com.brarario.keypadlockscreen.template.b.DisplayUtils;
import com.marshalchen.ultimaterecyclerview.SwipeToDismissTouchListener;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class LockScreenActivity extends BaseLockActivity implements LauncherCallback,
        PanelSlideListener, AppSelectListener, PasswordListener, LoadCallback,
        SwipeToDismissTouchListener.DismissCallbacks {
    /**
     * Shared by every instance; the alarm SettingsObserver posts its callbacks through it.
     */
    static Handler handler = new Handler();
    private AdLoadTask backgroundLoader;
    private ViewStub appsStub;
    private TextView digitalClock;
    private TextView textClock12;
    private TextView dateTextView;
    private TextView batteryTextView;
    private ImageView batteryView;
    private ImageView windowBackground;
    private ShimmerTextView unlockShimmerView;
    RecyclerView notificationRecycler;
    private NotificationAdapter notificationAdapter;
    private View rootView;
     View middleView;
    private View leftView;
    private ViewGroup securityContainer;
    private SettingsObserver alarmObserver;
    private PinInputView pinView;
    private ApplicationDialog appDialog;
    private ImageView wifiSignalImage;
    ImageView blurredBackground;
    private String pinCode;
    com.facebook.ads.i facebookAd;
    private ImageView signalView;
    private TextView operatorNameTextView;
    private SignalReceiver signalReceiver;
    /**
     * Set by setupPin from whether a stored PIN exists. When true, onUnlockRequested sends the
     * user to the PIN page instead of unlocking.
     */
    boolean hasPin;
    private TintLayout tintLayout;
    LockScreenViewPager viewPager;
    SlidingLayout slidingLayout;
    float slideOffset;
    private TelephonyManager telephonyManager;
    boolean adShowPending = false;
    /**
     * countLockScreenForAds compares against this with a strict greater-than, so ads start once
     * the stored count reaches 8.
     */
    private int unlockCountLimit = 7;
    /**
     * Set only by countLockScreenForAds after the count passes the limit. Both unlock paths read
     * it before choosing an ad to show.
     */
    boolean showAdOnUnlock = false;

    /**
     * Chooses which ad the unlock paths show: false uses facebookAd, true falls back to
     * interstitialAd, and only if that ad has finished loading.
     */
    boolean adLoadFailed = false;


    // AdMob interstitial ad, used by backfill network
    InterstitialAd interstitialAd;

    private void registerAlarmObserver() {
        // notifyForDescendants is true, so changes under the next-alarm setting URI also reach the
        // observer.
        alarmObserver = new SettingsObserver(this, handler);
        Uri uri = Settings.System.getUriFor(Settings.System.NEXT_ALARM_FORMATTED);
        getContentResolver().registerContentObserver(uri, true, alarmObserver);
    }

    private void unregisterAlarmObserver() {
        // The null check and reset let onDestroy call this safely even if registration never
        // happened, and keep it from unregistering the same observer twice.
        if (alarmObserver != null) {
            getContentResolver().unregisterContentObserver(alarmObserver);
            alarmObserver = null;
        }
    }


    private synchronized void fadeBackground(boolean in) {
        // Waits 500 ms, then animates alpha over 1000 ms. While the animation runs, alpha is
        // neither 0 nor 1, so the exact checks in onDataLoaded match neither branch.
        float dest = in ? 1.0f : 0.0f;

        blurredBackground.animate().alpha(dest)
                .setDuration(1000)
                .setStartDelay(500)
                .start();
    }

    /**
     * Returns true only when some activity resolves the intent and startActivity does not throw.
     * Exceptions are swallowed, so launchMessaging can try the next fallback.
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        boolean success = false;
        try {
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
                success = true;
            }
        } catch (Exception e) {

        }

        return success;
    }
    /**
     * Intent to start after unlocking. It is filled by prepareIntentForAction (from a swiped list
     * item) or by launchIntent, and launchPendingIntent reads it. An action value outside 0 to 2
     * leaves the previous value, or null, in place.
     */
    Intent pendingIntent;

    private void prepareIntentForAction(int action){
        switch (action){
            case 0:
                // Type 0 opens the call button screen. NEW_TASK is needed because the start
                // happens while the lock screen is being dismissed.
                pendingIntent = new Intent(Intent.ACTION_CALL_BUTTON);
                pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 1:
                pendingIntent = new Intent(Intent.ACTION_MAIN);
                pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                // Type 1 carries no target. The extra only marks it, so launchPendingIntent routes
                // it to launchMessaging instead of starting it as is.
                pendingIntent.putExtra("isMessagingIntent", true);
                break;
            case 2:
                // Type 2 writes 8 into the count initAds uses. Three lock screens later the
                // promoted item comes back: 8 becomes 9, 9 becomes 10, and the next one sees 10
                // and shows it.
                Prefs.putInt(getApplicationContext(), 8, "com.brarario.keypadlockscreen.preferences.unlockcountkey");
                Log.e("json url", "URL: " + Prefs.getString(getApplicationContext(), "pref_dads_url"));
                // The promoted item's stored package id is appended to a market details URI, so
                // the unlock opens its store page.
                String url = "market://details?id=" + Prefs.getString(getApplicationContext(), "pref_dads_url");

                pendingIntent = new Intent(Intent.ACTION_VIEW);
                pendingIntent.setData(Uri.parse(url));
                pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
        }
    }

    private void requestFacebookAd() {
        // The placement id string is passed as written. FacebookAdListener receives this activity.
        facebookAd = new com.facebook.ads.i(this, "YOUR_PLACEMENT_ID");
        facebookAd.a(new FacebookAdListener(this));
        facebookAd.a();

    }

    final void requestAdMobAd(){
        Log.e("keypad", "load backfillInterstitial");
        // A new InterstitialAd is created on each call, replacing any previous one.
        // loadInterstitial needs this field to be non-null, so it is only reached through here.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
        interstitialAd.setAdListener(new AdMobListener(this));
        loadInterstitial();
    }

    private void loadInterstitial() {
        Log.e("keypad", "request new Interstitial");

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    private void startBackgroundLoad() {
        // Runs with the application context rather than the activity.
        backgroundLoader = new AdLoadTask(getApplicationContext());
        backgroundLoader.execute(new String[]{""});
    }

    private void initAds() {
        // The outer ads preference defaults to true. The inner pref_on_ads defaults to false, so
        // no promoted item is shown until pref_on_ads is set.
        if (Prefs.getBoolean(LockScreenActivity.this, "com.brarario.keypadlockscreen.ads", true)) {
            // Check whether the user has already dismissed the first ad
            if (!Prefs.getBoolean(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.firstadremoved", false)) {
                ActionItem item = buildDadsAd();
                if (item != null) {
                    if (Prefs.getBoolean(LockScreenActivity.this, "pref_on_ads", false)) {
                        // addItemAtTop's return value decides whether the blurred background fades
                        // in.
                        if(notificationAdapter.addItemAtTop(item)){
                            fadeBackground(true);
                        }
                    } else {
                        Log.e("initAds", "null :(");

                    }
                }
            } else {
                // After the first dismissal each lock screen below 10 adds one to this count, and
                // the item comes back once it is at least 10. Showing it resets the count to 0.
                int count = Prefs.getInt(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.unlockcountkey", 0);
                Log.e("initAds", "count: " + count);
                // If the count is 10 or more but buildDadsAd returns null or pref_on_ads is false,
                // the count is not reset or increased. It stays at or above 10, and every later
                // lock screen tries again.
                if (count >= 10) {
                    ActionItem item = buildDadsAd();
                    if (item != null) {
                        if (Prefs.getBoolean(LockScreenActivity.this, "pref_on_ads", false)) {
                            if(notificationAdapter.addItemAtTop(item)){
                                fadeBackground(true);
                            }
                            Prefs.putInt(getApplicationContext(), 0, "com.brarario.keypadlockscreen.preferences.unlockcountkey");
                        }
                    }
                } else {
                    Prefs.putInt(getApplicationContext(), ++count, "com.brarario.keypadlockscreen.preferences.unlockcountkey");
                }

            }
        }
    }

    private ActionItem buildDadsAd() {

        String adsTitle = Prefs.getString(getApplicationContext(), "pref_dads_title");
        String adsText = Prefs.getString(getApplicationContext(), "pref_dads_text");
        String adsIconUrl = Prefs.getString(getApplicationContext(), "pref_icon_url");
        String adsUrl = Prefs.getString(getApplicationContext(), "pref_dads_url");

        // An empty or missing title returns null, and initAds then adds nothing. Text, icon URL
        // and store id are stored as they are, even when empty.
        return !TextUtils.isEmpty(adsTitle) ?
                new ActionItem(adsTitle, com.google.common.base.Optional.of(adsText), System.currentTimeMillis(), 1,
                        adsIconUrl, adsUrl) :
                null;
    }


    private void bindAnchorViews() {
        // Needs middleView to be inflated, and slidingLayout is assigned here, so
        // createContentView calls this before it loads the blurred image into slidingLayout.
        appsStub = (ViewStub) middleView.findViewById(R.id.applications_stub);
        slidingLayout = (SlidingLayout) middleView.findViewById(R.id.sliding_layout);
        ImageView anchorUp = (ImageView) middleView.findViewById(R.id.anchor_up);
        anchorUp.setOnTouchListener(new PanelTouchListener(this));
        // This activity receives both expansion and panel-offset callbacks. Those drive pager
        // paging in onPanelStateChanged and the tint in onPanelOffsetChanged.
        slidingLayout.setPanelExpansionListener(this);
        slidingLayout.setOnPanelInfoChanged(this);
        PanelClickListener listener = new PanelClickListener(this);
        // Touches anywhere on the root view go to PanelClickListener, not only touches on the
        // panel.
        rootView.setOnTouchListener(listener);
    }

    private void setupUnlockText() {
        unlockShimmerView = (ShimmerTextView) middleView.findViewById(R.id.unlock_shimmer_view);
        String unlockText = Prefs.getString(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.unlocktextkey");
        String defaultText = getString(R.string.swipe_to_unlock);
        // A custom unlock text from Prefs replaces the default swipe-to-unlock string whenever it
        // is not empty.
        unlockShimmerView.setText(!TextUtils.isEmpty(unlockText) ?
                unlockText : defaultText);
        UiUtils.applyTypeface(this, unlockShimmerView, FontType.ROBOTO_LIGHT);
        Shimmer shimmer = new Shimmer();
        // Shimmer sweeps left to right over 2000 ms, starting after a 1000 ms delay.
        shimmer.setDirection(Shimmer.ANIMATION_DIRECTION_LTR)
                .setDuration(2000)
                .setStartDelay(1000);

        shimmer.start(unlockShimmerView);
    }

    private void setupSignal(){
        signalView = (ImageView) rootView.findViewById(R.id.signal_view);
        operatorNameTextView = (TextView) rootView.findViewById(R.id.operator_name_text_view);
        // telephonyManager is set in onCreate before super.onCreate. Any exception here, such as a
        // null manager, hides the operator name instead of failing setup.
        try{
            operatorNameTextView.setVisibility(View.VISIBLE);
            operatorNameTextView.setText(telephonyManager.getNetworkOperatorName());

        }catch (Exception e){
            operatorNameTextView.setVisibility(View.GONE);
        }
    }
    private void setupBattery() {
        batteryView = (ImageView) rootView.findViewById(R.id.battery_view);
        batteryTextView = (TextView) rootView.findViewById(R.id.battery_text_view);

        // Registering with a null receiver registers nothing and returns the last sticky battery
        // broadcast, which seeds the icon and percentage right away.
        Intent batteryIntent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        onPowerChanged(batteryIntent);
    }

    private void setupClock() {


        // The theme preference holds a layout resource id and defaults to theme_clock_1. The clock
        // TextViews are looked up only after inflate, so they come from whichever layout was
        // chosen.
        int clockLayout = Prefs.getInt(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.theme", R.layout.theme_clock_1);
        ViewStub clockViewHolder = (ViewStub) middleView.findViewById(R.id.clock_view_holder);
        clockViewHolder.setLayoutResource(clockLayout);
        clockViewHolder.inflate();
        Log.e("keypad", "hardware stub: " + clockViewHolder.isHardwareAccelerated());
        digitalClock = (TextView) middleView.findViewById(R.id.digital_clock);
        textClock12 = (TextView) middleView.findViewById(R.id.text_clock_12);
        dateTextView = (TextView) middleView.findViewById(R.id.date_text_view);

        float clockSize = Prefs.getClockTextSize(getApplicationContext());
        float dateSize = Prefs.getDateTextSize(getApplicationContext());
        int fontColor = UiUtils.getFontColor(this);

        UiUtils.applyTypeface(this, digitalClock, FontType.ROBOTO_THIN);
        UiUtils.applyTypeface(this, textClock12, FontType.ROBOTO_LIGHT);
        UiUtils.applyTypeface(this, dateTextView, FontType.ROBOTO_LIGHT);

        digitalClock.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockSize);
        // The 12-hour AM/PM label is drawn at a quarter of the clock size. For example, a 200 px
        // clock gives a 50 px label.
        textClock12.setTextSize(TypedValue.COMPLEX_UNIT_PX, clockSize / 4);
        dateTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateSize);

        digitalClock.setTextColor(fontColor);
        textClock12.setTextColor(fontColor);
        dateTextView.setTextColor(fontColor);
    }

    private void setupPin() {
        pinCode = Prefs.getString(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.pinkey");
        // An empty or missing PIN counts as no PIN. The security container is cleared either way,
        // so no stale keypad view remains.
        hasPin = !TextUtils.isEmpty(pinCode);
        if (hasPin) {
            int keypadStyle = Prefs.getInt(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.keypadstyle", 0);
            // pinView must exist whenever hasPin is true, because onPasswordEntered calls showPin
            // and clearPin on it.
            pinView = new PinView(this, keypadStyle, false);
            pinView.setPasswordListener(this);
            securityContainer.removeAllViews();
            securityContainer.addView((PinView) pinView);
        } else {
            securityContainer.removeAllViews();
        }
    }

    private void onUnlockRequested() {
        if (hasPin) {
            // With a PIN, unlocking only moves the pager to the keypad page. pendingIntent stays
            // stored until onPasswordEntered launches it.
            viewPager.setCurrentItem(0, true);
        } else {
            if(showAdOnUnlock){
                if(!adLoadFailed){
                    // Only reached after countLockScreenForAds has created facebookAd and set
                    // showAdOnUnlock.
                    facebookAd.b();
                }else {
                    if(interstitialAd != null && interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                }
            }
            // The intent is launched before dismiss(), so the target activity starts while the
            // lock screen closes.
            launchPendingIntent();
            dismiss();
        }
    }

    /**
     * Called by PagerListener once the pager settles on page 0 and by SettingsObserver; completes
     * the unlock request like the other unlock paths.
     */
    void requestUnlock() {
        onUnlockRequested();
    }
    private void launchPendingIntent(){
        try {
            // A null pendingIntent makes this line throw. The catch only prints the stack trace,
            // and the calling unlock path still goes on to dismiss.
            if (pendingIntent.getBooleanExtra("isMessagingIntent", false)) {
                launchMessaging();
            } else {
                startActivity(pendingIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void launchMessaging() {
        Intent i = new Intent(Intent.ACTION_MAIN);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (DisplayUtils.isKitKatOrLater()) {
            // On KitKat and later, the default SMS package comes from secure settings and is
            // opened through its launch intent. Failing that, the code tries two stock messaging
            // components and then a generic MIME-type intent.
            String defaultApplication = Settings.Secure
                    .getString(getContentResolver(), "sms_default_application");
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(defaultApplication);
            // Keep the fallback intent when the default SMS app has no launch intent
            if (launchIntent != null) {
                i = launchIntent;
                if (startActivitySafely(getApplicationContext(), i)) {
                    return;
                }
            }
        }

        // From here on, i is either the fresh ACTION_MAIN intent or the default app's launch
        // intent if starting it failed. setComponent then points it at the stock conversation
        // list.
        i.setComponent(new ComponentName("com.android.mms", "com.android.mms.ui.ConversationList"));
        boolean success = startActivitySafely(getApplicationContext(), i);

        if (!success) {
            i.setComponent(new ComponentName("com.android.mms",
                    "com.android.mms.ui.ConversationComposer"));
            success = startActivitySafely(getApplicationContext(), i);
        }
        if (!success) {
            i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The last fallback drops the component and FLAG_ACTIVITY_CLEAR_TASK and matches any
            // activity for this MIME type.
            i.setType("vnd.android-dir/mms-sms");
            success = startActivitySafely(getApplicationContext(), i);

        }
        if (!success) {
            Log.i(getClass().getCanonicalName(), "HERE BE DRAGONS");
        }
    }

    private void registerSignalReceiver(){
        signalReceiver = new SignalReceiver(this);
        // Listens only for this custom action string. SignalReceiver gets the activity, presumably
        // to call setSignalLevelIcon.
        IntentFilter signal = new IntentFilter("com.romi.lockscreenios9.actionsignalstate");
        registerReceiver(signalReceiver, signal);
    }
    private void unregisterSignalReceiver(){
        if(signalReceiver != null){
            // Clears any pending abort flag on the receiver before it is unregistered and dropped.
            signalReceiver.clearAbortBroadcast();
            unregisterReceiver(signalReceiver);
            signalReceiver = null;
        }
    }

    @Override
    protected View createContentView(Window window) {
        LayoutInflater inflater = window.getLayoutInflater();
        ViewGroup parent = (ViewGroup) window.getDecorView();
        rootView = inflater.inflate(R.layout.layout_root, parent, false);
        viewPager = (LockScreenViewPager) rootView.findViewById(R.id.view_pager);
        // Both pages are inflated with viewPager as the layout parent but not attached.
        // PagerViewAdapter takes ownership of them.
        middleView = inflater.inflate(R.layout.layout_middle, viewPager, false);
        leftView = inflater.inflate(R.layout.layout_left, viewPager, false);
        securityContainer = (ViewGroup) leftView.findViewById(R.id.security_container);
        viewPager.setAdapter(new PagerViewAdapter(middleView, leftView));
        // Starts on page 1. onUnlockRequested moves to page 0 when a PIN has to be entered.
        viewPager.setCurrentItem(1);

        viewPager.setOnPageChangeListener(new PagerListener(this));

        windowBackground = (ImageView) rootView.findViewById(R.id.window_background);
        blurredBackground = (ImageView) rootView.findViewById(R.id.blurred_imageview_background);
        tintLayout = (TintLayout) rootView.findViewById(R.id.tint_view);

        Uri imageUri = Uri.parse(Prefs.getWallpaper(getApplicationContext()));
        Uri blurUri = Uri.parse(Prefs.getBlurredWallpaper(getApplicationContext()));
        Picasso.with(this).setLoggingEnabled(true);
        // Prefs supplies the wallpaper and blurred-wallpaper strings as URIs. If either fails to
        // load, a bundled drawable is shown instead.
        Picasso.with(this).load(imageUri)
                .error(R.drawable.mountains_lake)
                .placeholder(R.drawable.wallpaper_placeholder)
                .fit()
                .centerCrop()
                .into(windowBackground);
        Picasso.with(this).load(blurUri)
                .error(R.drawable.mountains_lake)
                .placeholder(R.drawable.wallpaper_placeholder)
                .fit()
                .centerCrop()
                .into(blurredBackground);
        // Starts fully transparent, so onDataLoaded's alpha equal to 0 check is true until the
        // first fade-in.
        blurredBackground.setAlpha(0.0f);

        wifiSignalImage = (ImageView) rootView.findViewById(R.id.wifi_signal_image_view);
        // setupPin must follow the securityContainer lookup, and setupClock must run before
        // onResume's onTimeChanged uses the clock views.
        setupPin();
        setupClock();
        setupBattery();
        setupSignal();
        setupUnlockText();
        bindAnchorViews();
        Picasso.with(this).load(blurUri).into(slidingLayout);
        return rootView;
    }

    @Override
    protected void initView() {
        notificationRecycler =(RecyclerView)middleView.findViewById(R.id.notification_recycler_view);
        notificationRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty. initAds reads notificationAdapter, so this method must have
        // run before initAds in onCreate.
        notificationAdapter = new NotificationAdapter(new ArrayList<ActionItem>());
        notificationRecycler.setAdapter(notificationAdapter);
        // Swipes on list rows are reported to dismissDirection and onDismiss on this activity.
        SwipeToDismissTouchListener touchListener = new SwipeToDismissTouchListener(notificationRecycler, this);
        notificationRecycler.addOnItemTouchListener(touchListener);

    }


    @Override
    public void onPanelSlide(float slideOffset) {
        if(notificationAdapter.getItemCount() == 0) {
            float offset = slideOffset * slideOffset / 2;
        }
    }


    /**
     * Levels 0 to 4 map to the icons signal1 to signal5. Any other value shows the middle icon,
     * signal3.
     */
    public void setSignalLevelIcon(int level){
        switch (level){
            case 0:
                signalView.setImageResource(R.drawable.signal1);
                break;
            case 1:
                signalView.setImageResource(R.drawable.signal2);
                break;
            case 2:
                signalView.setImageResource(R.drawable.signal3);
                break;
            case 3:
                signalView.setImageResource(R.drawable.signal4);
                break;
            case 4:
                signalView.setImageResource(R.drawable.signal5);
                break;
            default:
                signalView.setImageResource(R.drawable.signal3);
                break;
        }
    }

    @Override
    public void onPanelOffsetChanged(int panel, float offset) {
        tintLayout.setSlideOffset(panel, offset);
    }

    @Override
    public void onWifiStateChanged(int state, int rssiLevel){
        // Only show the Wi-Fi icon when using Wi-Fi.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi state is shown only while the Wi-Fi network reports connected. Otherwise the icon
        // is GONE whatever state is passed.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            switch(state){
                case WifiManager.WIFI_STATE_DISABLED:
                    wifiSignalImage.setVisibility(View.GONE);
                    break;
                case WifiManager.WIFI_STATE_ENABLED:
                    wifiSignalImage.setVisibility(View.VISIBLE);
                    switch (rssiLevel){
                        case 0:
                            // Level 0 uses INVISIBLE rather than GONE, so the icon's space stays
                            // in the layout. Levels outside 0 to 4 keep the previous image.
                            wifiSignalImage.setVisibility(View.INVISIBLE);
                            break;
                        case 1:
                            wifiSignalImage.setImageResource(R.drawable.icon_wifi_25);
                            break;
                        case 2:
                            wifiSignalImage.setImageResource(R.drawable.icon_wifi_50);

                            break;
                        case 3:
                            wifiSignalImage.setImageResource(R.drawable.icon_wifi_75);
                            break;
                        case 4:
                            wifiSignalImage.setImageResource(R.drawable.icon_wifi_100);
                            break;
                    }
                    break;
            }
        } else {
            wifiSignalImage.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onPowerChanged(Intent batteryStatus) {
        // Some callers pass an intent with a different action. In that case the sticky battery
        // broadcast is fetched again, so level and scale are always read from a battery status.
        if (!batteryStatus.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
            batteryStatus = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }

        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;

        // Dividing as a float gives a 0 to 1 fraction. For example, level 45 and scale 100 give
        // 0.45, which shows "45%" and, when not charging, the battery4 icon because 0.45 is above
        // 0.4.
        float batteryLevel = level / (float) scale;


        batteryTextView.setText((int)(batteryLevel * 100) + "%");

        // Charging status includes FULL. A charging fraction below 1 shows the charging icon, and
        // a full one shows batteryfull.
        if(isCharging && batteryLevel < 1.0f){
            batteryView.setImageResource(R.drawable.batterych);
        } else if(isCharging && batteryLevel > 0.99f){
            batteryView.setImageResource(R.drawable.batteryfull);
        } else if (!isCharging && batteryLevel > 0.85){
            batteryView.setImageResource(R.drawable.battery7);
        } else if (!isCharging && batteryLevel > 0.7f){
            batteryView.setImageResource(R.drawable.battery6);
        } else if (!isCharging && batteryLevel > 0.65f){
            batteryView.setImageResource(R.drawable.battery5);
        } else if (!isCharging && batteryLevel > 0.4f){
            batteryView.setImageResource(R.drawable.battery4);
        } else if (!isCharging && batteryLevel > 0.2f){
            batteryView.setImageResource(R.drawable.battery3);
        } else if (!isCharging && batteryLevel > 0.1f){
            batteryView.setImageResource(R.drawable.battery2);
        } else if (!isCharging && batteryLevel >= 0.0f){
            batteryView.setImageResource(R.drawable.battery1);
        }
    }

    @Override
    public void onDataLoaded(ItemList list) {
        // The list is replaced before the alpha checks. An emptied list fades the background out,
        // and a newly non-empty list fades it in.
        notificationAdapter.replaceItems(list.items);
        if (blurredBackground.getAlpha() == 1.0f && list.items.isEmpty()) {
            fadeBackground(false);
        } else if (blurredBackground.getAlpha() == 0.0f && !list.items.isEmpty()) {
            fadeBackground(true);
        }
    }


    @Override
    public void onPanelStateChanged(PanelState panelState) {
        switch (panelState) {
            case EXPANDED:
            case ANCHORED:
                // An expanded or anchored panel locks the pager so horizontal drags stay in the
                // panel. Any other state leaves paging as it was.
                viewPager.setPagingEnabled(false);
                break;
            case COLLAPSED:
                viewPager.setPagingEnabled(true);
                break;
        }
    }

    @Override
    public void onAppSelected(AppInfo app) {
        slidingLayout.onAppSelected(app);
    }

    @Override
    public void onPasswordEntered(PinInputView view, String password) {
        // On a match, the stored intent is launched first (only if one is set), then an ad may be
        // shown, then the screen is dismissed. A wrong entry only clears the keypad.
        if (password.equals(pinCode)) {
            pinView.showPin();
            if (pendingIntent != null) {
                launchPendingIntent();
            }
            if(showAdOnUnlock) {
                if(!adLoadFailed){
                    Log.e("keypad", "fb loaded");
                    facebookAd.b();
                } else {
                    Log.e("keypad", "fb not loaded");
                    if(interstitialAd != null && interstitialAd.isLoaded()){
                        interstitialAd.show();
                    }
                }
            }
            dismiss();
        } else {
            pinView.clearPin();
        }
    }

    @Override
    protected void onTimeChanged() {
        // themeKey only picks between mixed-weight spans (2 or 3) and plain text. The clock layout
        // itself comes from a different preference.
        int themeKey = Prefs.getInt(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.themekey", 0);
        Log.e("keypad", "theme: " + themeKey);
        int timerFormat = Prefs.getInt(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.timeformat", 0);
        if (timerFormat == 0) {
            textClock12.setVisibility(View.GONE);
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            dateFormat.setTimeZone(TimeZone.getDefault());
            if (themeKey == 2 || themeKey == 3) {
                SpannableString ss1 = new SpannableString(dateFormat.format(Calendar.getInstance().getTime()));
                // For "HH:mm", characters 0 and 1 (the hour) take the medium face and the span 3
                // to 4 takes the thin face.
                ss1.setSpan(new FontSpan(UiUtils.loadTypeface(this, FontType.ROBOTO_MEDIUM)), 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ss1.setSpan(new FontSpan(UiUtils.loadTypeface(this, FontType.ROBOTO_THIN)), 3, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                digitalClock.setText(ss1);
            } else {
                digitalClock.setText(dateFormat.format(Calendar.getInstance().getTime()));
            }
        } else {
            SimpleDateFormat dateFormat = new SimpleDateFormat("h:mm a", Locale.getDefault());
            String time = dateFormat.format(Calendar.getInstance().getTime());
            textClock12.setVisibility(View.VISIBLE);
            // The last three characters are treated as the AM/PM part. For example, "9:05 AM"
            // splits into "9:05" and " AM". In themes 2 and 3, "9:" is medium and "05" is thin,
            // because the thin span covers the final two characters.
            String strTime = time.substring(0, time.length() - 3);
            String amPm = time.substring(time.length() - 3, time.length());
            if (themeKey == 2 || themeKey == 3) {
                SpannableString ss1 = new SpannableString(strTime);
                ss1.setSpan(new FontSpan(UiUtils.loadTypeface(this, FontType.ROBOTO_MEDIUM)), 0, strTime.length() - 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                ss1.setSpan(new FontSpan(UiUtils.loadTypeface(this, FontType.ROBOTO_THIN)), strTime.length() - 2, strTime.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                digitalClock.setText(ss1);
            } else {
                digitalClock.setText(strTime);
            }
            textClock12.setText(amPm);
        }
    }

    @Override
    public void launchIntent(Intent intent) {

        Log.e("keypad", " onApplicationOpen");
        if (intent != null) {
            Log.e("keypad", " onApplicationOpen not null");
            // A null intent is ignored. Otherwise it replaces any pending intent and follows the
            // same unlock path as a swiped item, including the PIN page when a PIN is set.
            pendingIntent = intent;
            onUnlockRequested();
        }
    }
    @Override
    protected void onDateChanged() {
            // Shows the full weekday, full month name and day of month, with a trailing space, in
            // the default locale.
            SimpleDateFormat dateFormat = new SimpleDateFormat("EEEE, MMMM d ", Locale.getDefault());
            String date = dateFormat.format(Calendar.getInstance().getTime());
            dateTextView.setText(date);
    }


    public void countLockScreenForAds() {

        // Persisted count of lock screens. It rises by one each time until it passes
        // unlockCountLimit: from 0, lock screens one to eight store 1 through 8, and the ninth and
        // every later one load ads, since nothing here resets it.
        int currentUnlockCount = Prefs.getInt(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.adsunlockcount", 0);
        Log.e("keypad", "unlock count: " + currentUnlockCount);
        // After the limit is passed, the count is no longer written. Both ad networks are
        // requested in advance so one can be shown when the user unlocks.
        if(currentUnlockCount > unlockCountLimit){
            showAdOnUnlock = true;
            requestFacebookAd();
            requestAdMobAd();
        } else {
            Prefs.putInt(getApplicationContext(), ++currentUnlockCount, "com.brarario.keypadlockscreen.preferences.adsunlockcount");
        }



    }

    @Override
    public SwipeToDismissTouchListener.SwipeDirection dismissDirection(int position) {
        // Every row accepts swipes in both directions. onDismiss then treats left swipes
        // differently from right swipes.
        return SwipeToDismissTouchListener.SwipeDirection.BOTH;
    }

    @Override
    protected void onLockReady() {
    }

    @Override
    public void onAppLongPress() {
        showAppDialog();
    }

    public void showAppDialog() {
        if (appDialog == null) {
            // A ViewStub can be inflated only once, so the first call inflates the dialog and
            // later calls just make it visible again.
            appDialog = (ApplicationDialog) appsStub.inflate();
            appDialog.setOnAppChosenListener(this);
        } else {
            appDialog.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Assigned before super.onCreate so that it is available to setupSignal during content
        // creation.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate. initAds needs notificationAdapter from initView, and the ad
        // counters must be updated before any unlock can happen.
        countLockScreenForAds();
        startBackgroundLoad();
        initAds();
        registerAlarmObserver();
        registerSignalReceiver();
    }


    @Override
    protected void onDestroy() {
        // slidingLayout may be null if content creation never finished. Receivers are removed
        // before super.onDestroy.
        if (slidingLayout != null) {
            slidingLayout.unregisterReceivers();
        }
        unregisterAlarmObserver();
        unregisterSignalReceiver();
        super.onDestroy();
    }


    @Override
    public void onDismiss(RecyclerView recyclerView, List<SwipeToDismissTouchListener.PendingDismissData> dismissData) {

        Log.e("notification dismiss", "dismiss");
        for(SwipeToDismissTouchListener.PendingDismissData item: dismissData){
            if(item.direction == SwipeToDismissTouchListener.SwipeDirection.LEFT){
                // A left swipe discards the item. Removing a type-2 item sets the first-removal
                // flag, which moves initAds to its counter-based path.
                if(notificationAdapter.getItemType(item.position) == 2 &&
                        !Prefs.getBoolean(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.firstadremoved", false)){
                    Prefs.putBoolean(getApplicationContext(), true, "com.brarario.keypadlockscreen.preferences.firstadremoved");
                }
                // The background fades out only when removeItem returns true.
                if(notificationAdapter.removeItem(item.position)){
                    fadeBackground(false);
                }
            } else {
                // The item type is read before removeItem, because the position points at a
                // different item, or at none, once the row is removed.
                prepareIntentForAction(notificationAdapter.getItemType(item.position));
                notificationAdapter.removeItem(item.position);
                onUnlockRequested();

            }
        }
    }

    @Override
    public void onResetMotion() {
        // Paired with onTouchDown: paging is disabled when a touch starts and enabled again when
        // the motion resets.
        viewPager.setPagingEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onTimeChanged();
        onDateChanged();
        // Time and date are refreshed on every resume. DataLoadTask receives this activity, and
        // onDataLoaded replaces the notification list with the loaded items.
        new DataLoadTask(this).execute();
    }

    @Override
    public void onTouchDown() {
        viewPager.setPagingEnabled(false);
    }
}
