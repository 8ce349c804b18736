package com.sleepbot.datetimepicker.time;

/**
 * Stand-in for the renamed time-set listener of the datetimepicker library: told the hour (0-23) and
 * minute picked in the time picker dialog l.
 */
public interface t {
	void a(RadialPickerLayout view, int hour, int minute);
}
