/*
 * ImageView that paints a translucent black shade over its top part as the panel slides.
 * setSlideOffset works out how tall and how dark the shade is and requests a redraw; onDraw draws
 * the image first and then the shade rectangle, from the top down to that height, across the full
 * width.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brarario.keypadlockscreen.main.util.UiUtils;

public class TintLayout extends ImageView {
    Rect clipRect = new Rect();
    Paint shadePaint = new Paint();
    private int navigationBarHeight;

    private int clipHeight;
    private int screenHeight;
    private int shadeAlpha;

    public TintLayout(Context context) {
        super(context);
        init();
    }

    public TintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        navigationBarHeight = UiUtils.getNavigationBarHeight(getContext());
        shadePaint.setColor(Color.BLACK);
        shadePaint.setAlpha(0);
    }

    public void setSlideOffset(float topMargin, float slideOffset) {
        // Clamping the offset to the range 0 to 1 keeps the alpha between 0 and 76.
        slideOffset = slideOffset < 0 ? 0 : slideOffset;
        slideOffset = slideOffset > 1 ? 1 : slideOffset;

        screenHeight = UiUtils.getScreenHeight(getContext());
        // The shade grows as topMargin shrinks; for example, a screen of 1920, a topMargin of 1200
        // and a navigation bar of 144 give a shade height of 864.
        clipHeight = (int) (screenHeight - topMargin + navigationBarHeight);
        // At full offset, 1 × 255 × 0.3 = 76.5, which truncates to 76, or about 30% black.
        shadeAlpha = (int) (slideOffset * 255.0F * 0.3);

        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.getClipBounds(clipRect);
        // Only the clip's right edge is kept, so the shade runs from y = 0 down to clipHeight.
        clipRect.set(0, 0, clipRect.right, clipHeight);
        shadePaint.setAlpha(shadeAlpha);
        canvas.drawRect(clipRect, shadePaint);
    }
}
