/*
 * Gives WAPEditText its placeholder behaviour. On gaining focus, shown hint text is cleared and
 * the text colour is restored. On losing focus, an empty field is refilled with the hint in the
 * hint colour. Background, right-hand drawable and shadow then follow the focus state.
 */
package com.unicom.wap.ui;

import android.view.View;

class FocusListener implements View.OnFocusChangeListener
{
	final WAPEditText editText;

	FocusListener(WAPEditText editText)
	{
		this.editText = editText;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (hasFocus)
		{
			if (editText.focusedBackground != 0)
			{
				editText.setBackgroundResource(editText.focusedBackground);
			}

			// The comparison trims, so " Name " counts as the hint "Name". An empty hint turns
			// clearing off.
			if (editText.getText().toString().trim().equals(editText.hint) && !editText.hint.equals(""))
			{
				editText.setText("");
				if(editText.textColor != 0) editText.setTextColor(editText.textColor);
			}
		}else{
			if (editText.unfocusedBackground != 0)
			{
				editText.setBackgroundResource(editText.unfocusedBackground);
			}

			if (editText.getText().toString().trim().equals("") && !editText.hint.equals(""))
			{
				editText.setText(editText.hint);
				if(editText.hintColor != 0) editText.setTextColor(editText.hintColor);
			}
		}
		
		editText.updateDrawable(hasFocus);
		editText.updateShadow();
	}
}
