/*
 * Keypad view that collects a four-digit PIN. Each digit tap appends to enteredPin and fills the
 * next dot, and the fourth digit locks input and posts a PasswordThread with the PIN on the
 * handler after 300 ms. clearPin plays dots_animation, vibrates and prepares an interstitial ad,
 * which showPin later shows only if it has loaded. mode picks the layout, and styleMode turns taps
 * into vibration only.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.content.Context;
import android.os.Handler;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.util.Prefs;

import java.lang.ref.WeakReference;

public class PinView extends RelativeLayout implements View.OnClickListener, PinInputView {

    /**
     * Static, so every initViews call replaces the handler and the runnable shared by all PinView
     * instances.
     */
    private static Handler handler = new Handler();

    private static PasswordThread checkRunnable;
    private LinearLayout dotsLayout;
    private ImageView[] numberViews;
    private String enteredPin;
    InterstitialAd interstitialAd;
    private Animation dotsAnimation;
    private boolean vibrateEnabled;
    private Vibrator vibrator;
    private Context context;
    private View deleteView;
    private int mode;
    private boolean styleMode;
    ImageView[] dotViews;
    PasswordListener passwordListener;
    /**
     * Set when the fourth digit is entered. While it is true, digit taps are ignored until unlock
     * clears it.
     */
    boolean locked = false;
    /**
     * Set by startDotsAnimation; showPin displays an ad only after that.
     */
    private boolean adRequested = false;

    public PinView(Context context, int mode, boolean styleMode) {
        super(context);
        this.mode = mode;
        this.styleMode = styleMode;
        // mode and styleMode must be set before initViews, since mode picks the layout. The
        // AttributeSet constructors leave mode at 0 and styleMode false.
        initViews(context);
    }

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    private void appendDigit(char digit) {
        // Example: "123" plus '4' gives "1234", fills dot 3, locks and posts the check. Further
        // taps are dropped by locked, not by the length test.
        if (enteredPin.length() <= 4 && !locked) {
            enteredPin += digit;
            updateDots();
            if (enteredPin.length() == 4) {
                locked = true;
                checkRunnable.setPassword(enteredPin);
                // The check runs 300 ms later on the handler, after the fourth dot has been set.
                handler.postDelayed(checkRunnable, 300);
            }
        }
    }

    private void vibrate(long millis) {
        if (vibrateEnabled) {
            vibrator.vibrate(millis);
        }
    }

    private void deleteDigit() {
        if (enteredPin.length() > 0) {
            // Example: "123" becomes "12" and dot index 2 is cleared. An empty PIN is left
            // unchanged.
            enteredPin = enteredPin.substring(0, (enteredPin.length() - 1));
            dotViews[enteredPin.length()].setImageResource(R.drawable.empty);
        }
    }

    private void initAds() {
        interstitialAd = new InterstitialAd(getContext());
        // Each call builds a new ad object and starts loading it at once through requestAd.
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        interstitialAd.setAdListener(new PinAdListener(this));
        requestAd();
    }

    private void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();

        interstitialAd.loadAd(adRequest);
    }

    private void updateDots() {
        if (enteredPin.length() <= 4) {
            // Called only after a digit was appended, so the length is at least 1 and the index
            // points at the newest digit.
            dotViews[enteredPin.length() - 1].setImageResource(R.drawable.dot);
        }
    }

    public void startDotsAnimation() {
        adRequested = true;
        // A new ad is built when none exists or the current one has not loaded; a loaded ad is
        // kept for showPin.
        if (interstitialAd != null) {
            if (!interstitialAd.isLoaded()) {
                initAds();
            }
        } else {
            initAds();
        }
        vibrate(500);
        dotsAnimation.setAnimationListener(new DotsAnimationListener(this));
        // findViewById on a view checks the view itself first, so this resolves to dotsLayout.
        dotsLayout.findViewById(R.id.dotsLayout_prefs).startAnimation(dotsAnimation);
    }

    public void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        switch (mode) {
            case 0:
                inflater.inflate(R.layout.layout_pinos, this);
                break;
            case 1:
                inflater.inflate(R.layout.layout_pinnew, this);
                break;
        }
        dotsAnimation = AnimationUtils.loadAnimation
                (context, R.anim.dots_animation);
        // Vibration defaults to on when the preference was never set.
        vibrateEnabled = Prefs.getBoolean(context.getApplicationContext(), "com.brarario.keypadlockscreen.preferences.lockscreenvibrationkey", true);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        enteredPin = "";
        // numberViews is indexed by digit, so index 0 holds the zero key.
        numberViews = new ImageView[10];
        dotViews = new ImageView[4];

        numberViews[0] = (ImageView) this.findViewById(R.id.iv_zero);
        numberViews[1] = (ImageView) this.findViewById(R.id.iv_one);
        numberViews[2] = (ImageView) this.findViewById(R.id.iv_two);
        numberViews[3] = (ImageView) this.findViewById(R.id.iv_three);
        numberViews[4] = (ImageView) this.findViewById(R.id.iv_four);
        numberViews[5] = (ImageView) this.findViewById(R.id.iv_five);
        numberViews[6] = (ImageView) this.findViewById(R.id.iv_six);
        numberViews[7] = (ImageView) this.findViewById(R.id.iv_seven);
        numberViews[8] = (ImageView) this.findViewById(R.id.iv_eight);
        numberViews[9] = (ImageView) this.findViewById(R.id.iv_nine);

        deleteView = this.findViewById(R.id.delete_pin_view);
        deleteView.setOnClickListener(this);
        // Starts hidden; onClick shows it after the first tap outside style mode.
        deleteView.setVisibility(INVISIBLE);
        dotsLayout = (LinearLayout) findViewById(R.id.dotsLayout_prefs);
        dotViews[0] = (ImageView) this.findViewById(R.id.iv_dot1);
        dotViews[1] = (ImageView) this.findViewById(R.id.iv_dot2);
        dotViews[2] = (ImageView) this.findViewById(R.id.iv_dot3);
        dotViews[3] = (ImageView) this.findViewById(R.id.iv_dot4);

        for (ImageView iv : numberViews) {
            iv.setOnClickListener(this);
        }

        handler = new Handler();
        // Gets the empty PIN here; appendDigit sets the real one before posting.
        checkRunnable = new PasswordThread(enteredPin, new WeakReference<PinView>(this));
    }

    /**
     * Clears the dots and digits but not locked, so unlock must be called separately before input
     * is accepted again.
     */
    public void resetPin() {
        for (ImageView iv : dotViews) {
            iv.setImageResource(R.drawable.empty);
        }
        enteredPin = "";
    }

    public void unlock() {
        locked = false;
    }

    @Override
    public void clearPin() {
        startDotsAnimation();
    }

    @Override
    public void showPin() {
        if (interstitialAd != null) {
            if (interstitialAd.isLoaded()) {
                // All three must hold: an ad exists, it has loaded, and startDotsAnimation has
                // run.
                if (adRequested) {
                    interstitialAd.show();
                }
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Every tap vibrates, including in style mode, where nothing else happens.
        vibrate(50);
        if (!styleMode) {
            switch (v.getId()) {
                case R.id.iv_one:
                    appendDigit('1');
                    break;
                case R.id.iv_two:
                    appendDigit('2');
                    break;
                case R.id.iv_three:
                    appendDigit('3');
                    break;
                case R.id.iv_four:
                    appendDigit('4');
                    break;
                case R.id.iv_five:
                    appendDigit('5');
                    break;
                case R.id.iv_six:
                    appendDigit('6');
                    break;
                case R.id.iv_seven:
                    appendDigit('7');
                    break;
                case R.id.iv_eight:
                    appendDigit('8');
                    break;
                case R.id.iv_nine:
                    appendDigit('9');
                    break;
                case R.id.iv_zero:
                    appendDigit('0');
                    break;
                case R.id.delete_pin_view:
                    deleteDigit();
                    break;
            }
            // Any tap in normal mode, a delete included, makes the delete key visible.
            if (deleteView != null) {
                if (deleteView.getVisibility() != VISIBLE) {
                    deleteView.setVisibility(VISIBLE);
                }
            }
        }
    }

    @Override
    public void setPasswordListener(PasswordListener listener) {
        passwordListener = listener;
    }

    public void setStyleActivity(boolean value) {
        this.styleMode = value;
    }
}
