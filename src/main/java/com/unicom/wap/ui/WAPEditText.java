/*
 * EditText that shows a hint as real text in a hint colour, through FocusListener and KeyListener,
 * which read its package-private fields. setHint sets the hint and both colours. loadAttributes
 * runs only from the attribute constructors and applies the asset font and attaches both
 * listeners.
 */
package com.unicom.wap.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.EditText;

import com.unicom.wap.R;

public class WAPEditText extends EditText{
	/**
	 * Zero in a background, colour or drawable field means not set, and the matching setter call
	 * is skipped.
	 */
	int unfocusedBackground = 0;
	int focusedBackground = 0;	
	String hint = "";
	int hintColor = 0;
	int textColor = 0;

	private int  unfocusedDrawable = 0;
	private int focusedDrawable = 0;	
	
	private ShadowStyle hintShadow = new ShadowStyle();
	private ShadowStyle textShadow = new ShadowStyle();
	
	private OnFocusChangeListener focusListener = new FocusListener(this);
	private OnKeyListener keyListener = new KeyListener(this);

	public WAPEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		loadAttributes(context, attrs);
	}
	
	public WAPEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
	}

	public WAPEditText(Context context) {
		super(context);
	}
	
	private void loadAttributes(final Context context, final AttributeSet attrs) {
		try{
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomFonts);
			String fontName = a.getString(0);
			setFontFromAsset(fontName);
			a.recycle();
			
			// The listeners are attached after the font steps, so if any earlier step throws, the
			// field gets no placeholder handling.
			setOnFocusChangeListener(focusListener);
			setOnKeyListener(keyListener);
		}catch(Exception ex)
		{
			
		}
	}
	
	void updateDrawable(Boolean focused)
	{
		 if(focused && focusedDrawable != 0)
		 {
			 setCompoundDrawablesWithIntrinsicBounds(0, 0, focusedDrawable, 0);
		 }
		 
		 if(!focused && unfocusedDrawable != 0)
		 {
			 setCompoundDrawablesWithIntrinsicBounds(0, 0, unfocusedDrawable, 0);
		 }
	}
	
	final void updateShadow()
	{
		// Uses hintShadow while the hint is displayed and textShadow otherwise. A zero colour
		// clears the shadow with all-zero arguments.
		if(isHintShown())
		{
			if(hintShadow.color != 0) setShadowLayer(hintShadow.radius, hintShadow.dx, hintShadow.dy, hintShadow.color);
			else setShadowLayer(0, 0, 0, 0);
		}else{
			if(textShadow.color != 0) setShadowLayer(textShadow.radius, textShadow.dx, textShadow.dy, textShadow.color);
			else setShadowLayer(0, 0, 0, 0);
		}
	}
	
	public Boolean isHintShown() {
		// An empty hint also counts as shown, so the hint shadow then applies.
		if(hint.equals("") || getText().toString().trim().equals(hint))
			return true;
		return false;
	}

	public void setFontFromAsset(String font) {
		Typeface t;
		try {
			t = Typeface.createFromAsset(getContext().getAssets(),	font);
			if (t == null)
				return;
		} catch (Exception ex) {
			return;
		}
		setTypeface(t);
	}
	
	public void setHint(String hint, int hintTextColor, int textColor)
	{
		this.hint = hint;
		// The hint becomes the field's actual content, so getText returns it until focus clears
		// it.
		setText(hint);
		
		this.hintColor = hintTextColor;
		this.textColor = textColor;
		if(hintColor != 0) setTextColor(hintColor);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	};
}
