/*
 * TextView whose constructors all chain to the three-argument one. That constructor applies an
 * asset font named by the first CustomFonts attribute.
 */
package com.unicom.wap.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.unicom.wap.R;

public class WAPTextView extends TextView
{
	public WAPTextView(Context context)
	{
		this(context, null);
	}

	public WAPTextView(Context context, AttributeSet attrs)
	{
		// The theme's default text view style applies, as for a plain TextView.
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public WAPTextView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		// The array is recycled right after the single read so it can be reused.
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFonts);
		String fontName = a.getString(0);
		setFontFromAsset(fontName);
		a.recycle();
	}

	/**
	 * If the asset cannot be loaded, the exception is swallowed and the existing typeface stays.
	 */
	public void setFontFromAsset(String font) {
		Typeface t;
		try {
			t = Typeface.createFromAsset(getContext().getAssets(), font);
			if (t == null)
				return;
		} catch (Exception ex) {
			return;
		}
		setTypeface(t);
	}
}
