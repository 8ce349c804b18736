/*
 * Click listener that shows a DatePickerDialog it was given in the fragment's activity, with
 * vibration on and years limited to 2010 to 2030.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.fourmob.datetimepicker.date.DatePickerDialog;

class DatePickerClickListener implements View.OnClickListener {
    final IncidenciaDetailFragment fragment;
    final DatePickerDialog picker;

    DatePickerClickListener(IncidenciaDetailFragment fragment, DatePickerDialog picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.setVibrate(true);
        // Both settings are applied again on every click, just before show.
        picker.setYearRange(2010, 2030);
        picker.show(fragment.getActivity().getSupportFragmentManager(), "datepicker");
    }
}
