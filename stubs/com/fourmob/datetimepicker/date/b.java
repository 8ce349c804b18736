package com.fourmob.datetimepicker.date;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Stand-in for the renamed date picker dialog of the datetimepicker library: a DialogFragment that
 * shows the platform's DatePicker and an OK button giving the picked date to its e listener.
 */
public class b extends DialogFragment {
	private e listener;
	private int year, month, day;
	private int minYear = 1900, maxYear = 2100;

	public static b a(e listener, int year, int month, int day, boolean vibrate) {
		b dialog = new b();
		dialog.listener = listener;
		dialog.year = year;
		dialog.month = month;
		dialog.day = day;
		return dialog;
	}

	/** Vibration on selection: the platform picker has none, so nothing to set. */
	public void f(boolean vibrate) {
	}

	public void b(int minYear, int maxYear) {
		this.minYear = minYear;
		this.maxYear = maxYear;
	}

	public void a(e listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Context context = inflater.getContext();
		final DatePicker picker = new DatePicker(context);
		Calendar limit = Calendar.getInstance();
		limit.clear();
		limit.set(minYear, Calendar.JANUARY, 1);
		picker.setMinDate(limit.getTimeInMillis());
		limit.set(maxYear, Calendar.DECEMBER, 31);
		picker.setMaxDate(limit.getTimeInMillis());
		picker.updateDate(year, month, day);

		Button ok = new Button(context);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				year = picker.getYear();
				month = picker.getMonth();
				day = picker.getDayOfMonth();
				if (listener != null)
					listener.a(b.this, year, month, day);
				dismiss();
			}
		});

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(picker);
		layout.addView(ok);
		return layout;
	}
}
