package com.unicom.wap.incidencia;

import android.view.View;

/**
 * Same calls as DatePickerClickListener: 2010, 2030 and the tag "datepicker" on every click.
 */
class DatePickerClickListener2 implements View.OnClickListener {
    final IncidenciaDetailFragment fragment;
    final com.fourmob.datetimepicker.date.b picker;

    DatePickerClickListener2(IncidenciaDetailFragment fragment, com.fourmob.datetimepicker.date.b picker) {
        this.fragment = fragment;
        this.picker = picker;
    }

    @Override
    public void onClick(View view) {
        picker.f(true);
        picker.b(2010, 2030);
        picker.show(fragment.getActivity().getSupportFragmentManager(), "datepicker");
    }
}
