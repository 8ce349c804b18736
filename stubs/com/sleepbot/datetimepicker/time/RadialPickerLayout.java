package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the datetimepicker library's clock-face view: here the frame that holds the platform's
 * TimePicker in the dialog l, handed to the t listener.
 */
public class RadialPickerLayout extends FrameLayout {
	public RadialPickerLayout(Context context) {
		super(context);
	}
}
