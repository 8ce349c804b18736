package com.sleepbot.datetimepicker.time;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TimePicker;

/**
 * Stand-in for the renamed time picker dialog of the datetimepicker library: a DialogFragment that
 * shows the platform's TimePicker and an OK button giving the picked time to its t listener.
 */
public class l extends DialogFragment {
	private t listener;
	private int hour, minute;
	private boolean is24Hour;

	public static l a(t listener, int hour, int minute, boolean is24Hour, boolean vibrate) {
		l dialog = new l();
		dialog.listener = listener;
		dialog.hour = hour;
		dialog.minute = minute;
		dialog.is24Hour = is24Hour;
		return dialog;
	}

	/** Vibration on selection: the platform picker has none, so nothing to set. */
	public void f(boolean vibrate) {
	}

	public void a(t listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		final RadialPickerLayout frame = new RadialPickerLayout(context);
		final TimePicker picker = new TimePicker(context);
		picker.setIs24HourView(is24Hour);
		picker.setHour(hour);
		picker.setMinute(minute);
		frame.addView(picker);

		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hour = picker.getHour();
				minute = picker.getMinute();
				if (listener != null)
					listener.a(frame, hour, minute);
				dismiss();
			}
		});

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(frame);
		layout.addView(ok);
		return layout;
	}
}
