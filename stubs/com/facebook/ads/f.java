// Stand-in for the Facebook Audience Network banner view (an ad service, not rebuilt): an empty
// view that never loads an ad and takes no room.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class f extends View implements a_2 {

    public f(Context context, String placementId, e size) {
        super(context);
    }

    public void a() {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
