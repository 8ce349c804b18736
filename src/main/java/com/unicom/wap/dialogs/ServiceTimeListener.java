/*
 * Handles selhora by showing the time picker that ServiceStartEndDialog built, with vibration on
 * and under tag timepicker. The chosen time returns through onTimeSet into the label.
 */
package com.unicom.wap.dialogs;

import android.view.View;

import com.sleepbot.datetimepicker.time.TimePickerDialog;

class ServiceTimeListener implements View.OnClickListener {

    final ServiceStartEndDialog fragment;
    final TimePickerDialog timePicker;

    ServiceTimeListener(ServiceStartEndDialog dialog, TimePickerDialog timePicker) {
        this.fragment = dialog;
        this.timePicker = timePicker;
    }

    @Override
    public void onClick(View v) {
        timePicker.setVibrate(true);
        timePicker.show(fragment.getActivity().getSupportFragmentManager(), "timepicker");
    }
}
