package com.fourmob.datetimepicker.date;

/**
 * Stand-in for the renamed date-set listener of the datetimepicker library: told the date picked in
 * the dialog b (month from 0).
 */
public interface e {
	void a(b dialog, int year, int month, int day);
}
