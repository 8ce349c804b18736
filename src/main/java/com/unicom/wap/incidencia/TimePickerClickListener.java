package com.unicom.wap.incidencia;

import android.view.View;

/**
 * Same calls as TimePickerClickListener2, with the tag "timepicker" and a picker supplied by the
 * caller.
 */
class TimePickerClickListener implements View.OnClickListener {
    final IncidenciaDetailFragment fragment;
    final com.sleepbot.datetimepicker.time.l picker;

    TimePickerClickListener(IncidenciaDetailFragment fragment, com.sleepbot.datetimepicker.time.l picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.f(true);
        picker.show(fragment.getActivity().getSupportFragmentManager(), "timepicker");
    }
}
