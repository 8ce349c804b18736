package com.d.a;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the renamed menu item view of the side-menu library: a text row of the menu e that
 * carries the item id its listener reads with getID().
 */
public class n extends TextView {
	private final int itemId;

	public n(Context context, int itemId, String text) {
		super(context);
		this.itemId = itemId;
		setText(text);
		setTextColor(Color.BLACK);
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(pad, pad, pad, pad);
	}

	public int getID() {
		return itemId;
	}
}
