/*
 * On every key event, recolours a WAPEditText by whether its trimmed text equals the hint.
 */
package com.unicom.wap.ui;

import android.view.KeyEvent;
import android.view.View;

class KeyListener implements View.OnKeyListener 
{
	final WAPEditText editText;

	KeyListener(WAPEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		
		if (editText.getText().toString().trim().equals(editText.hint))
		{
			if(editText.hintColor != 0) editText.setTextColor(editText.hintColor);
		}else{
			if(editText.textColor != 0) editText.setTextColor(editText.textColor);
			editText.updateShadow();
		}
		// Returning false leaves the key to normal handling, so this listener only restyles.
		return false;
	}
}
