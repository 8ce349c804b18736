/*
 * Opens the time picker handed in by TaskStatusDialog, with vibration on, through the activity's
 * support fragment manager under the tag "timepicker".
 */
package com.unicom.wap.dialogs;

import android.view.View;

import com.sleepbot.datetimepicker.time.TimePickerDialog;

class TimePickerShowListener implements View.OnClickListener {
    final TaskStatusDialog dialog;
    final TimePickerDialog picker;

    TimePickerShowListener(TaskStatusDialog dialog, TimePickerDialog picker) {
        this.dialog = dialog;
        this.picker = picker;
    }

    @Override
    public void onClick(View v) {
        picker.setVibrate(true);
        picker.show(dialog.getActivity().getSupportFragmentManager(), "timepicker");
    }
}
