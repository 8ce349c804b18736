package com.unicom.wap.incidencia;

import android.view.View;

/**
 * Same calls as TimePickerClickListener, with the tag "timepicker".
 */
class TimePickerClickListener2 implements View.OnClickListener {
    final IncidenciaDetailFragment fragment;
    final com.sleepbot.datetimepicker.time.l picker;

    TimePickerClickListener2(IncidenciaDetailFragment fragment, com.sleepbot.datetimepicker.time.l picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.f(true);
        picker.show(fragment.getActivity().getSupportFragmentManager(), "timepicker");
    }
}
