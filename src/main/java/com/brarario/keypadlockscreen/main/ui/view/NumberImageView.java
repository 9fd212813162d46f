/*
 * Draws one keypad key as a square view: either a text label or a back-arrow bitmap, centered over
 * a circle drawn from the circleRadius and alpha fields, which the listener objects given this
 * view can reach. A touch down starts a 150 ms animator from 0 to 0.8 and calls performClick at
 * once. On release it runs a second animator from 0.8 back to 0, or, if the press has not
 * finished, only sets released. onMeasure fixes size and textSize, and the paints are built on the
 * first draw so they take that text size.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.brarario.keypadlockscreen.R;
import com.brarario.keypadlockscreen.main.util.FontType;
import com.brarario.keypadlockscreen.main.util.UiUtils;

public class NumberImageView extends ImageView {

    private String text;

    /**
     * Null until the first onDraw, so it is created after onMeasure has set textSize.
     */
    private Paint textPaint;

    private Paint circlePaint;

    private Bitmap backIcon;

    private Rect textBounds = new Rect();
    private float textSize;
    /**
     * Starts at 0, so no circle is visible until it is changed.
     */
    float circleRadius = 0f;
    /**
     * Animators.
     */
    private ValueAnimator pressAnimator;
    ValueAnimator releaseAnimator;
    /**
     * Applied to circlePaint on every draw, overriding the alpha of 180 set in initPaints.
     */
    int alpha;
    boolean pressDone = false;
    /**
     * Diameter of the drawn content, 98% of the measured side.
     */
    int size;
    /**
     * Set when the touch ended before the press animation finished.
     */
    boolean released;

    boolean showBackButton = false;
    public NumberImageView(Context context) {
        // This constructor reads no attributes, so text and the back icon stay unset.
        super(context);
        initAnimators();
    }

    public NumberImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public NumberImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void initPaints(Context context){
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(textSize);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(UiUtils.loadTypeface(context, FontType.ROBOTO_THIN));
        circlePaint = new Paint();
        circlePaint.setColor(Color.argb(180, 255, 255, 255));
        circlePaint.setAntiAlias(true);
        circlePaint.setDither(true);
    }
    protected void initAnimators() {
        pressAnimator = ValueAnimator.ofFloat(0f, 0.8f);
        // The frame delay is a static setting, so it applies to every animator in the process, not
        // just these two.
        ObjectAnimator.setFrameDelay(5);
        pressAnimator.setDuration(150);
        pressAnimator.setInterpolator(new LinearInterpolator());
        pressAnimator.addUpdateListener(new NumberImageUpdateListener(this));
        // Only the press animator gets a NumberImageAnimListener; the release animator has an
        // update listener alone.
        pressAnimator.addListener(new NumberImageAnimListener(this));
        releaseAnimator = ValueAnimator.ofFloat(0.8f, 0f);
        releaseAnimator.setDuration(150);
        releaseAnimator.setInterpolator(new LinearInterpolator());
        releaseAnimator.addUpdateListener(new NumberImageReleaseListener(this));
    }
    protected void readAttributes(Context context, AttributeSet attrs) {
        // Index 0 is read as the text and index 1 as the back-button flag, which defaults to
        // false. The array is recycled before the bitmap is decoded.
        TypedArray attrsArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NumberImageView, 0, 0);
        text = attrsArray.getString(0);
        showBackButton = attrsArray.getBoolean(1,false);
        Log.e("numberImageView","BACK BUTTON" + showBackButton);
        attrsArray.recycle();
        if (showBackButton){

            // Decoded only when the back button is shown, which keeps the bitmap non-null whenever
            // onDraw draws it.
            backIcon = BitmapFactory.decodeResource(getResources(),R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        }
        initAnimators();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // With neither text nor the back flag set, only what super draws appears.
        if (text != null || showBackButton) {
            if (textPaint == null) {
                initPaints(getContext());
            }
            if (!showBackButton) {
                // The bounds of the first character alone give the height used for vertical
                // centering, so text needs at least one character; the width is measured over the
                // whole string. Example: with size 300, width 60 and height 100, the text starts
                // at (120, 200).
                textPaint.getTextBounds(text, 0, 1, textBounds);
                float x = textPaint.measureText(text);
                circlePaint.setAlpha(alpha);
                canvas.drawCircle(size / 2f, size / 2f, circleRadius, circlePaint);
                int y = textBounds.height();
                canvas.drawText(text, size / 2 - x / 2f, size / 2 + y / 2f, textPaint);
            }
            // When the back flag is set, the text branch above is skipped, so a label set
            // alongside it is never drawn.
            if (showBackButton) {
                circlePaint.setAlpha(alpha);
                canvas.drawCircle(size /2f,size/2f,circleRadius,circlePaint);

                canvas.drawBitmap(backIcon, size/2f- backIcon.getWidth()/2,size/2f- backIcon.getHeight()/2, null);
            }
        }
        // Runs last, so any drawable set on the ImageView is painted on top of the circle and the
        // label.
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int hSize = MeasureSpec.getSize(heightMeasureSpec);
        final int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int height;
        int width;
        // Fixed value
        final int fixedSize = 500;

        // AT_MOST caps each side at 500 px, EXACTLY takes the given size, and UNSPECIFIED yields
        // 0.
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(fixedSize, hSize);
        } else if (heightMode == MeasureSpec.EXACTLY) {
            height = hSize;
        } else {
            height = 0;
        }
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(fixedSize, wSize);
        } else if (widthMode == MeasureSpec.EXACTLY) {
            width = wSize;
        } else {
            width = 0;
        }

        // Since it is circular we set the minimum size amongst the fixed
        // height and the fixed width
        final float scaleFactor = 0.98f;
        final float scaleFactorText = 0.7f;
        // Example: width EXACTLY 400 and height AT_MOST 600 give a height of 500, a 400 px square,
        // size 392 and textSize 274.4.
        int commonWidth = Math.min(width, height);
        size = (int) (commonWidth * scaleFactor);
        textSize = size * scaleFactorText;
        setMeasuredDimension(commonWidth, commonWidth);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Both flags are reset so the release handling judges only this touch.
                pressDone = false;
                released = false;
                pressAnimator.start();
                // performClick runs on touch down, so the click listener fires before the finger
                // lifts.
                performClick();
                break;
            case MotionEvent.ACTION_UP:
                // If the press animation has not finished, the release is left pending through
                // released instead of starting the reverse animation now.
                if (pressDone) {
                    releaseAnimator.start();
                } else {
                    released = true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pressDone) {
                    releaseAnimator.start();
                } else {
                    released = true;
                }
                break;
        }
        // Consuming every event, ACTION_DOWN included, is what makes the UP and CANCEL events
        // arrive here.
        return true;
    }
}
