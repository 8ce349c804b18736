/*
 * Handles selfecha by showing the date picker that ServiceStartEndDialog built, with vibration on
 * and years limited to 2010 through 2030. The picker is shown under tag datepicker, and the chosen
 * date comes back through the dialog's onDateSet.
 */
package com.unicom.wap.dialogs;

import android.view.View;

import com.fourmob.datetimepicker.date.DatePickerDialog;

class ServiceDateListener implements View.OnClickListener {

    final ServiceStartEndDialog fragment;
    final DatePickerDialog datePicker;

    ServiceDateListener(ServiceStartEndDialog dialog, DatePickerDialog datePicker) {

        this.fragment = dialog;
        this.datePicker = datePicker;

    }

    @Override
    public void onClick(View v) {
        datePicker.setVibrate(true);
        datePicker.setYearRange(2010, 2030);
        datePicker.show(fragment.getActivity().getSupportFragmentManager(), "datepicker");
    }
}
