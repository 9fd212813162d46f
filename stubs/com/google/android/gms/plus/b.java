// Stand-in for the Google+ +1 button's click listener (a sign-in service, not rebuilt).
package com.google.android.gms.plus;

import android.content.Intent;

public interface b {
    void a(Intent intent);
}
