/*
 * Button whose typeface comes from an asset font named by the first CustomFonts attribute. The
 * one-argument constructor skips that lookup.
 */
package com.unicom.wap.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.unicom.wap.R;

public class WAPButton extends Button {

	/**
	 * Both attribute-taking constructors read the font only after super has built the view, so
	 * setTypeface can apply.
	 */
	public WAPButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		loadAttributes(context, attrs);
	}

	public WAPButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		loadAttributes(context, attrs);
	}

	public WAPButton(Context context) {
		super(context);
	}

	/**
	 * Reads the first entry of R.styleable.CustomFonts as an asset font path, then recycles the
	 * array.
	 */
	private void loadAttributes(final Context context, final AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFonts);
		String fontName = a.getString(0);
		setFontFromAsset(fontName);
		a.recycle();
	}

	/**
	 * Any exception from loading the asset, such as a missing file, leaves the current typeface
	 * unchanged.
	 */
	public void setFontFromAsset(String font) {
		Typeface t;
		try {
			t = Typeface.createFromAsset(getContext().getAssets(),
					font);
			if (t == null)
				return;
		} catch (Exception ex) {
			return;
		}
		setTypeface(t);
	}	
}
