/*
 * Settings screen for the keypad lock: it routes the option rows to onClick, reads and writes each
 * option through Prefs, starts or stops LockScreenService, and opens sub-screens whose results
 * return by request code in onActivityResult. On first launch it switches the lock on and stores a
 * default blurred wallpaper and clock text sizes. Each resume rebuilds the banner and both
 * interstitials; the interstitial listeners write adShown and adFailed back into this activity,
 * and onStop resets adShown. Back shows a rate dialog until the rated flag is stored.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.plus.PlusOneButton;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.helpers.ads.AdLauncher;
import com.brarario.keypadlockscreen.helpers.ads.FullScreenInterstitial;
import com.brarario.keypadlockscreen.helpers.ads.NotificationAd;
import com.brarario.keypadlockscreen.main.ui.view.KeypadStyleActivity;
import com.brarario.keypadlockscreen.main.ui.view.TextViewWithFont;
import com.brarario.keypadlockscreen.main.util.BlurStarter;
import com.brarario.keypadlockscreen.main.util.FontType;
import com.brarario.keypadlockscreen.main.util.Prefs;
import com.brarario.keypadlockscreen.main.util.UiUtils;
import com.brarario.keypadlockscreen.template.a.LockLauncher;
import com.brarario.keypadlockscreen.template.b.DisplayUtils;
import com.brarario.keypadlockscreen.template.service.LockScreenService;

public class SettingsActivity extends AppCompatActivity implements
        View.OnClickListener {
    private ScrollView scrollView;
    private SwitchCompat vibrationSwitch;
    private SwitchCompat lockScreenActiveSwitch;
    private SwitchCompat pinEnabledSwitch;
    private ViewGroup pinLayout;
    private PlusOneButton plusOneButton;
    /**
     * Rebuilt by onKeyDown on every Back press while the rated flag is unset.
     */
    Dialog rateDialog;
    /**
     * Loaded in onCreate; setFirstTimeDefaults sets it false and persists that, so the defaults
     * run only on the first creation.
     */
    private boolean firstTime;
    boolean pendingFlag;
    /**
     * Set in onCreate to the store page of this package and handed to the +1 button by
     * loadPlusOneState, which runs after it.
     */
    private String plusOneUrl = "";
    private com.facebook.ads.f bannerAd;
    InterstitialAd adMobInterstitial;
    /**
     * adFailed records an interstitial error; adShown makes the load and error callbacks in
     * FacebookInterstitialListener do nothing, and onStop clears it.
     */
    boolean adFailed = false;
    boolean adShown = false;

    /**
     * Replaced on every resume by loadFacebookInterstitial; FacebookInterstitialListener reads
     * this field rather than holding its own reference.
     */
    com.facebook.ads.i facebookInterstitial;


    /**
     * Asks UiUtils.fitTextSize for a size for a sample time string in Roboto Thin and a sample
     * date string in Roboto Light, each scaled by its own factor, then stores both as the clock
     * and date text sizes.
     */
    private void applyClockFonts(float time, float date) {
        float fittedTime = UiUtils.fitTextSize(this, "88:88", UiUtils.loadTypeface(this, FontType.ROBOTO_THIN), time);

        float fittedDate = UiUtils.fitTextSize(this, "MMM MMM 30 MM 88  C",
                UiUtils.loadTypeface(this, FontType.ROBOTO_LIGHT), date);

        Prefs.setClockTextSize(getApplicationContext(), fittedTime);
        Prefs.setDateTextSize(getApplicationContext(), fittedDate);
    }

    /**
     * Stores the clock layout for a theme index and refits the fonts: 0 and 2 both use
     * theme_clock_1 with factors 0.7 and 0.58, while 1 and 3 use theme_clock_2 with 0.65 and 0.60.
     * Any other index changes nothing here, though onActivityResult has already saved it under
     * themekey.
     */
    private void applyTheme(int id) {
        switch (id) {
            case 0:
                Prefs.putInt(getApplicationContext(), R.layout.theme_clock_1, "com.brarario.keypadlockscreen.preferences.theme");
                applyClockFonts(0.7f, 0.58f);
                break;
            case 1:
                Prefs.putInt(getApplicationContext(), R.layout.theme_clock_2, "com.brarario.keypadlockscreen.preferences.theme");
                applyClockFonts(0.65f, 0.60f);
                break;
            case 2:
                Prefs.putInt(getApplicationContext(), R.layout.theme_clock_1, "com.brarario.keypadlockscreen.preferences.theme");
                applyClockFonts(0.7f, 0.58f);
                break;
            case 3:
                Prefs.putInt(getApplicationContext(), R.layout.theme_clock_2, "com.brarario.keypadlockscreen.preferences.theme");
                applyClockFonts(0.65f, 0.6f);
                break;
        }
    }


    /**
     * Creates a new interstitial on each call and registers EmptyAdListener and then
     * FacebookInterstitialListener on it before the final call.
     */
    private void loadFacebookInterstitial() {
        facebookInterstitial = new com.facebook.ads.i(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
        facebookInterstitial.a(new EmptyAdListener(this));
        facebookInterstitial.a(new FacebookInterstitialListener(this));
        facebookInterstitial.a();
    }


    /**
     * Builds a new InterstitialAd with SettingsAdListener and requests an ad at once;
     * adMobInterstitial stays null until the first onResume reaches this through loadBannerAd.
     */
    private void loadAdMobInterstitial() {
        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
        adMobInterstitial.setAdListener(new SettingsAdListener(this));
        requestAdMobAd();
    }

    /**
     * FacebookInterstitialListener calls this only after isLoaded() has returned true.
     */
    final void showAdMobInterstitial() {
        adMobInterstitial.show();
    }

    /**
     * Sends a plain AdRequest with no extra options; it runs on every setup and again from
     * FacebookInterstitialListener when the fallback is not loaded yet.
     */
    final void requestAdMobAd() {
        Log.e("keypad", "request new Interstitial");
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adMobInterstitial.loadAd(adRequest);
    }

    /**
     * Also creates both interstitials, so the fields the listeners use are set after the first
     * onResume. The banner of an earlier resume is removed before the new one is added.
     */
    private void loadBannerAd() {
        final RelativeLayout banner = (RelativeLayout) findViewById(R.id.adViewContainer);
        banner.removeView(bannerAd);
        bannerAd = new com.facebook.ads.f(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", com.facebook.ads.e.BANNER_320_50);
        banner.addView(bannerAd);
        bannerAd.a();
        loadAdMobInterstitial();
        loadFacebookInterstitial();

    }

    /**
     * Initialises the +1 button only while the plusone preference is false; onActivityResult sets
     * it for request code 0 with RESULT_OK, after which the button is no longer initialised. Runs
     * from both onCreate and onResume.
     */
    private void loadPlusOneState() {
        boolean plusOne = Prefs.getBoolean(this, "com.brarario.keypadlockscreen.preferences.plusone", false);
        if (!plusOne) {
            findPlusOneButton();
            plusOneButton.a(plusOneUrl, new IntentLaunchListener(this));
        }
    }

    private void findPlusOneButton() {
        plusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button);
    }

    /**
     * Stores firsttime as false first, so later creations skip this, then marks the lock active,
     * starts LockScreenService and checks the lock switch.
     */
    private void setFirstTimeDefaults() {
        firstTime = false;
        Prefs.putBoolean(getApplicationContext(), firstTime, "com.brarario.keypadlockscreen.preferences.firsttime");
        Prefs.putBoolean(getApplicationContext(), true, "com.brarario.keypadlockscreen.preferences.lockscreenactivekey");
        LockLauncher.startLockService(LockScreenService.class, getApplicationContext());
        lockScreenActiveSwitch.setChecked(true);
        pinLayout.setVisibility(View.VISIBLE);
        String defaultWallpaper = "android.resource://" + getApplicationContext().getPackageName() + "/" + R.drawable.mountains_lake_blurred;
        Prefs.setBlurredWallpaper(getApplicationContext(), defaultWallpaper);
        // Uses the same factors as themes 0 and 2 in applyTheme.
        applyClockFonts(0.7f, 0.58f);
    }


    /**
     * Inflates rate_dialog, wiring the rate button to RateAppClickListener and the later text to
     * DismissClickListener, then sizes the window to 90% of the screen width in both directions;
     * on a 1080-pixel-wide screen that gives 972 by 972.
     */
    public Dialog createRateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View dialogLayout = inflater.inflate(R.layout.rate_dialog, null);
        Button rateButton = (Button) dialogLayout.findViewById(R.id.dialog_button_rate);
        // The cast requires this view in rate_dialog to be a TextViewWithFont, or a
        // ClassCastException is thrown.
        TextView laterTextView = (TextViewWithFont) dialogLayout
                .findViewById(R.id.dialog_textView_later);
        rateButton.setOnClickListener(new RateAppClickListener(this));
        laterTextView.setOnClickListener(new DismissClickListener( this));
        builder.setView(dialogLayout);
        AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setLayout((int) (DisplayUtils.getScreenWidth(this) * 0.9), (int) (DisplayUtils.getScreenWidth(this) * 0.9));
        return alertDialog;
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled sub-screen leaves every setting
     * unchanged. Request codes without a case, such as 112 from the change-PIN row, are ignored.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        Log.e("onActivityResult", "req: " + requestCode + "result: " + resultCode);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // PIN set up
                case 111:
                    pinEnabledSwitch.setChecked(true);
                    pinLayout.setVisibility(View.VISIBLE);
                    Prefs.putBoolean(getApplicationContext(), true, "com.brarario.keypadlockscreen.preferences.pinenabledkey");
                    break;
                // cropped wallpaper
                case 113:
                    // Requires a result intent with data, or this throws; the URI string is passed
                    // to BlurStarter for blurring and is stored as the wallpaper.
                    String newPath = intent.getData().toString();
                    BlurStarter.blurWallpaper(this, newPath);
                    Prefs.setWallpaper(getApplicationContext(), newPath);
                    break;
                // preloaded wallpaper chosen
                case 114:
                    // Both ids fall back to the unblurred mountains_lake drawable when an extra is
                    // missing; WallpaperItemClickListener sends both extras.
                    int wallpaper = intent.getIntExtra("com.brarario.keypadlockscreen.extrawallpaperid", R.drawable.mountains_lake);
                    int blurredWallpaper = intent.getIntExtra("com.brarario.keypadlockscreen.extrawallpaperidblurr",
                            R.drawable.mountains_lake);

                    String wallpaperUri = "android.resource://" + getApplicationContext().getPackageName() + "/" +
                            wallpaper;
                    String blurredWallpaperUri = "android.resource://" + getApplicationContext().getPackageName() + "/" +
                            blurredWallpaper;
                    Prefs.setWallpapers(getApplicationContext(), wallpaperUri, blurredWallpaperUri);
                    break;
                // +1 done
                case 0:
                    Prefs.putBoolean(this, true, "com.brarario.keypadlockscreen.preferences.plusone");
                    break;
                // theme chosen
                case 115:
                    // The index is saved under themekey before applyTheme stores the matching
                    // layout under the separate theme key; with no extra it falls back to 0.
                    int id = intent.getIntExtra("com.brarario.keypadlockscreen.extrathemeid", 0);
                    Prefs.putInt(getApplicationContext(), id, "com.brarario.keypadlockscreen.preferences.themekey");
                    applyTheme(id);
                    break;
            }
        }
    }

    /**
     * Each toggle row reads its switch, shows the opposite state and saves it; the PIN row instead
     * defers turning on until PinActivity returns.
     */
    @Override
    public void onClick(final View view) {
        boolean isChecked;
        switch (view.getId()) {
            case R.id.settings_lockscreen_other_lockers_layout:
                startActivity(new Intent(this, FullScreenInterstitial.class));
                break;
            case R.id.settings_lockscreen_active_layout:
                // isChecked holds the state before the click, so true means the lock was on and
                // the service is now stopped.
                isChecked = lockScreenActiveSwitch.isChecked();
                lockScreenActiveSwitch.setChecked(!isChecked);
                Prefs.putBoolean(getApplicationContext(), !isChecked,
                        "com.brarario.keypadlockscreen.preferences.lockscreenactivekey");
                if (isChecked) {
                    LockLauncher.stopLockService(LockScreenService.class, getApplicationContext());
                } else {
                    LockLauncher
                            .startLockService(LockScreenService.class, getApplicationContext());
                }
                break;
            case R.id.settings_rate_app_layout:
                // The rated flag is saved only if an activity accepts the market intent; when none
                // does, the exception is printed and the screen still finishes.
                String packageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                    Prefs.putBoolean(this, true, "com.brarario.keypadlockscreen.preferences.rated");
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case R.id.settings_enable_pin_layout:
                // Turning the PIN on waits for PinActivity (code 111) and onActivityResult flips
                // the switch. Turning it off is immediate: it hides the change-PIN row and deletes
                // the stored PIN.
                isChecked = pinEnabledSwitch.isChecked();
                if (!isChecked) {
                    startActivityForResult(new Intent(this, PinActivity.class),
                            111);
                } else {
                    pinEnabledSwitch.setChecked(!isChecked);
                    pinLayout.setVisibility(View.GONE);
                    Prefs.putBoolean(getApplicationContext(), !isChecked,
                            "com.brarario.keypadlockscreen.preferences.pinenabledkey");
                    Prefs.removePref(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.pinkey");
                }
                break;
            case R.id.settings_change_pin_layout:
                startActivityForResult(new Intent(this, PinActivity.class),
                        112);
                break;
            case R.id.settings_change_style:
                startActivity(new Intent(this, KeypadStyleActivity.class));
                break;

            case R.id.settings_time_format_layout:
                // The stored index preselects the matching dialog item, or 0 when nothing is
                // stored; the choice is handled by TimeFormatSelectionListener.
                int selection = Prefs.getInt(
                        getApplicationContext(), "com.brarario.keypadlockscreen.preferences.timeformat", 0);
                new MaterialDialog.Builder(this)
                        .title(R.string.time_format)
                        .autoDismiss(true)
                        .items(R.array.time_format_array)
                        .itemsCallbackSingleChoice(selection, new TimeFormatSelectionListener(this))
                        .show();
                break;
            case R.id.settings_font_color_layout:
                // Same pattern as the time format row: the stored index, default 0, preselects an
                // item, and FontColorSelectionListener handles the choice.
                int fontColor = Prefs.getInt(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.fontcolor",
                        0);

                new MaterialDialog.Builder(this)
                        .title(R.string.choose_font_color)
                        .autoDismiss(true)
                        .items(R.array.font_color_array)
                        .itemsCallbackSingleChoice(fontColor, new FontColorSelectionListener(this))
                        .show();
                break;
            case R.id.settings_themes_layout:
                startActivityForResult(new Intent(this, ThemesActivity.class),
                        115);
                break;
            case R.id.settings_change_wallpaper_layout:
                new MaterialDialog.Builder(this)
                        .title(R.string.change_wallpaper)
                        .autoDismiss(true)
                        .items(R.array.change_wallpaper_array)
                        .itemsCallbackSingleChoice(-1, new WallpaperSourceSelectionListener(this))
                        .show();
                break;
            case R.id.settings_change_unlock_text:

                // The field starts empty; OK passes input to UnlockTextInputCallback, which skips
                // empty text, and Clear removes the stored text through ClearUnlockTextCallback.
                new MaterialDialog.Builder(this)
                        .title(R.string.change_unlock_text)
                        .autoDismiss(true)
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input(R.string.change_unlock_text_hint, R.string.empty,
                                new UnlockTextInputCallback(this))
                        .positiveText(R.string.ok)
                        .negativeText(R.string.clear).callback(new ClearUnlockTextCallback(this))
                        .show();
                break;
            case R.id.settings_enable_vibration:
                isChecked = vibrationSwitch.isChecked();
                // Saves the new state first and then updates the switch; the order has no effect
                // on the result.
                Prefs.putBoolean(getApplicationContext(), !isChecked,
                        "com.brarario.keypadlockscreen.preferences.lockscreenvibrationkey");
                vibrationSwitch.setChecked(!isChecked);
                break;
        }
    }

    /**
     * Views are bound before setFirstTimeDefaults, which uses the lock switch, and the stored
     * values are read after it, so first-launch defaults are reflected on screen.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);
        Toolbar toolbar = (Toolbar) findViewById(R.id.settings_toolbar);
        setSupportActionBar(toolbar);


        // Must be set before loadPlusOneState runs at the end of onCreate.
        plusOneUrl = "https://market.android.com/details?id=" + getPackageName();

        new NotificationAd().a(getBaseContext(), 20);
        scrollView = (ScrollView) findViewById(R.id.settings_scroll_view);
        vibrationSwitch = (SwitchCompat) findViewById(R.id.settings_enable_vibration_switch_compat);
        lockScreenActiveSwitch = (SwitchCompat) findViewById(R.id.settings_lockscreen_active_switch_compat);
        pinEnabledSwitch = (SwitchCompat) findViewById(R.id.settings_enable_pin_switch_compat);
        pinLayout = (ViewGroup) findViewById(R.id.settings_change_pin_layout);
        pinLayout.setOnClickListener(this);
        findViewById(R.id.settings_lockscreen_other_lockers_layout).setOnClickListener(this);
        findViewById(R.id.settings_lockscreen_active_layout).setOnClickListener(this);
        findViewById(R.id.settings_font_color_layout).setOnClickListener(this);
        findViewById(R.id.settings_time_format_layout).setOnClickListener(this);
        findViewById(R.id.settings_enable_pin_layout).setOnClickListener(this);
        findViewById(R.id.settings_change_wallpaper_layout).setOnClickListener(this);
        findViewById(R.id.settings_change_unlock_text).setOnClickListener(this);
        findViewById(R.id.settings_enable_vibration).setOnClickListener(this);
        findViewById(R.id.settings_change_style).setOnClickListener(this);
        findViewById(R.id.settings_rate_app_layout).setOnClickListener(this);
        findViewById(R.id.settings_themes_layout).setOnClickListener(this);

        // Defaults to true when the key is absent, so a fresh install runs setFirstTimeDefaults.
        firstTime = Prefs.getBoolean(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.firsttime", true);
        if (firstTime) {
            setFirstTimeDefaults();
        }

        // Whenever the lock is stored as active, the service is started again each time this
        // screen is created.
        boolean active = Prefs.getBoolean(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.lockscreenactivekey", false);
        lockScreenActiveSwitch.setChecked(active);
        if (active) {
            LockLauncher.startLockService(LockScreenService.class, getApplicationContext());

        }

        // The change-PIN row is shown only while a PIN is enabled.
        boolean pinEnabled = Prefs.getBoolean(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.pinenabledkey", false);
        if (pinEnabled) {
            pinLayout.setVisibility(View.VISIBLE);
        } else {
            pinLayout.setVisibility(View.GONE);
        }

        pinEnabledSwitch.setChecked(pinEnabled);

        boolean vibrationEnabled = Prefs.getBoolean(getApplicationContext(), "com.brarario.keypadlockscreen.preferences.lockscreenvibrationkey");
        vibrationSwitch.setChecked(vibrationEnabled);

        loadPlusOneState();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back is always consumed: while the rated flag is unset a new rate dialog is
                // shown instead of closing; once set, the screen finishes.
                boolean rated = Prefs.getBoolean(this, "com.brarario.keypadlockscreen.preferences.rated", false);
                if (!rated) {
                    rateDialog = createRateDialog();
                    rateDialog.show();
                } else {
                    finish();
                }
                return true;
        }
        // Other keys return false, so they are not handled here.
        return false;
    }


    @Override
    public void onPause() {
        // Creates an AdLauncher for this activity with false before pausing; the instance is not
        // kept.
        new AdLauncher(this, false);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e("facebook", "resume");
        Log.e("keypad", "onResume");
        // Every resume replaces the banner and both interstitials along with their listeners, then
        // rebinds the +1 button.
        loadBannerAd();
        loadPlusOneState();

    }

    @Override
    protected void onStop() {
        Log.e("facebook", "stop");
        // Clearing adShown lets the interstitial callbacks created on the next resume act again.
        adShown = false;
        super.onStop();
    }

}
