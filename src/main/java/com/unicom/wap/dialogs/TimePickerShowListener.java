package com.unicom.wap.dialogs;

import android.view.View;

import com.sleepbot.datetimepicker.time.l;

/**
 * On click, hands the held picker the string tag "timepicker"; anything looking it up by tag must
 * use this exact key.
 */
class TimePickerShowListener implements View.OnClickListener {
    final TaskStatusDialog dialog;
    final l picker;

    TimePickerShowListener(TaskStatusDialog tsd, l l) {
        this.dialog = tsd;
        this.picker = l;
    }

    @Override
    public void onClick(View paramView) {
        picker.f(true);
        picker.show(dialog.getActivity().getSupportFragmentManager(), "timepicker");
    }
}
