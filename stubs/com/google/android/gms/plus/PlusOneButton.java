// Stand-in for the Google+ +1 button (a sign-in service, not rebuilt): it grants nothing; a tap hands
// the listener an intent that views the url.
package com.google.android.gms.plus;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class PlusOneButton extends Button {

    public PlusOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void a(final String url, final b listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.a(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            }
        });
    }
}
