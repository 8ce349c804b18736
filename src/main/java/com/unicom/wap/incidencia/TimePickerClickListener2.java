/*
 * Click listener that turns on vibration and shows a TimePickerDialog it was given in the
 * fragment's activity, under the tag "timepicker".
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.sleepbot.datetimepicker.time.TimePickerDialog;

class TimePickerClickListener2 implements View.OnClickListener {
    final IncidenciaDetailFragment fragment;
    final TimePickerDialog picker;

    TimePickerClickListener2(IncidenciaDetailFragment fragment, TimePickerDialog picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        // Vibration is switched on again on every click, just before show.
        picker.setVibrate(true);
        picker.show(fragment.getActivity().getSupportFragmentManager(), "timepicker");
    }
}
