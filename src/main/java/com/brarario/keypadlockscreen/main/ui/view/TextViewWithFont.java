/*
 * Draws text in one of five bundled Roboto fonts, chosen at construction by the first
 * RobotoTextView style attribute.
 */
package com.brarario.keypadlockscreen.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.brarario.keypadlockscreen.R;

public class TextViewWithFont extends TextView {
	
	/**
	 * Static, so every instance shares it and each construction replaces it. An out-of-range
	 * attribute value keeps the previous font, which is then applied.
	 */
	private static Typeface typeface;
	
	public TextViewWithFont(final Context context) {
		this(context, null);
	}
	public TextViewWithFont(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TextViewWithFont(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		applyFont(context, attrs);
	}

	private void applyFont(final Context context, final AttributeSet attrs) {
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.RobotoTextView, 0, 0);

		// Reads index 0 with a default of 0, so a view without the attribute gets the thin font.
		final int typefaceInt = a.getInt(0, 0);

		a.recycle();

		switch (typefaceInt) {
		case 0:
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoThin.ttf");
			break;
		case 1:
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoLight.ttf");
			break;
		case 2:
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoCondensedLight.ttf");
			break;
		case 3:
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoRegular.ttf");
			break;
		case 4:
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/RobotoMedium.ttf");
			break;
		}

		if (typeface != null) {
			Log.e("TYPEFACE", "TYPEFACE: " + typeface.toString());
			setTypeface(typeface);
			
		}
	}
}
