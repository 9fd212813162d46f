/*
 * Lets the user set or change the lock PIN through a PinView, stepping through verify-current,
 * enter-new and confirm stages driven by onPasswordEntered. setupViews reads the stored PIN from
 * preferences under the pinkey entry and picks the first stage: verification when a PIN exists,
 * otherwise straight to entering a new one. A confirmed PIN is written back under the same key,
 * the result is set to RESULT_OK and the activity finishes.
 */
package com.brarario.keypadlockscreen.main.ui.settings;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.ui.view.PasswordListener;
import com.brarario.keypadlockscreen.main.ui.view.PinInputView;
import com.brarario.keypadlockscreen.main.ui.view.PinView;
import com.brarario.keypadlockscreen.main.util.Prefs;
import com.squareup.picasso.Picasso;

public class PinActivity extends AppCompatActivity
    implements PasswordListener
{

    /**
     * Static, so the value is shared by every instance of this activity. It is reloaded from
     * preferences on each setupViews call.
     */
    private static String savedPin;
    /**
     * When both flags are false, the next entry is treated as the confirmation of newPin.
     */
    private boolean expectingCurrentPin;
    private boolean expectingNewPin;
    private String newPin;
    private PinView pinView;
    private TextView instructionsView;

    public PinActivity()
    {
        expectingCurrentPin = false;
        expectingNewPin = false;
    }

    private void loadBackground(ImageView imageview)
    {
        Uri uri = Uri.parse(Prefs.getBlurredWallpaper(this));
        Picasso.with(this).load(uri).placeholder(R.drawable.wallpaper_placeholder).fit().centerCrop().into(imageview);
    }

    private void setupViews()
    {
        savedPin = Prefs.getString(getApplicationContext(),
                "com.brarario.keypadlockscreen.preferences.pinkey");
        loadBackground((ImageView)findViewById(R.id.activity_pin_blurred_bg));
        pinView = (PinView)findViewById(R.id.pin_view_settings);
        pinView.setPasswordListener(this);
        instructionsView = (TextView)pinView.findViewById(R.id.pin_view_instructions);
        // With no stored PIN, verification is skipped and the first entry becomes the new PIN.
        if (!TextUtils.isEmpty(savedPin))
        {
            instructionsView.setText(getResources().getString(R.string.current_pin_message));
            expectingCurrentPin = true;
        } else
        {
            instructionsView.setText(getResources().getString(R.string.new_pin_message));
            expectingNewPin = true;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings_security);
        setupViews();
    }

    @Override
    public synchronized void onPasswordEntered(PinInputView pininputview, String s)
    {
        if (expectingCurrentPin)
        {
            if (s.equals(savedPin))
            {
                expectingCurrentPin = false;
                instructionsView.setText(getResources().getString(R.string.new_pin_message));
                expectingNewPin = true;
                pinView.unlock();
                return;
            } else
            {
                // A wrong current PIN only animates the dots. The stage is unchanged, so the user
                // retries verification.
                pinView.startDotsAnimation();
                return;
            }
        }
        if (expectingNewPin)
        {
            newPin = s;
            expectingNewPin = false;
            instructionsView.setText(getResources().getString(R.string.confirm_pin_message));
            pinView.unlock();
            return;
        }
        // Both flags are false here, so this entry is checked against the pending newPin.
        if (s.equals(newPin))
        {
            savedPin = s;
            // The arguments go value first and key second in this call.
            Prefs.putString(getApplicationContext(), savedPin,
                    "com.brarario.keypadlockscreen.preferences.pinkey");
            expectingNewPin = false;
            expectingCurrentPin = false;
            Toast.makeText(getApplicationContext(), R.string.pin_changed_message, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        } else
        {
            // A mismatch returns to the enter-new stage, not to verification, so the current PIN
            // need not be entered again.
            expectingNewPin = true;
            instructionsView.setText(getResources().getString(R.string.new_pin_message));
            pinView.startDotsAnimation();
        }
    }

}
