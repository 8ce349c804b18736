package com.unicom.wap.dialogs;

import android.view.View;

class ServiceDateListener implements View.OnClickListener {

    final ServiceStartEndDialog fragment;
    final com.fourmob.datetimepicker.date.b datePicker;

    ServiceDateListener(ServiceStartEndDialog dialog, com.fourmob.datetimepicker.date.b datePicker) {

        this.fragment = dialog;
        this.datePicker = datePicker;

    }

    @Override
    public void onClick(View v) {
        // The same picker instance, built with the service's initial date, is reused on every
        // click.
        datePicker.f(true);
        datePicker.b(2010, 2030);
        datePicker.show(fragment.getActivity().getSupportFragmentManager(), "datepicker");
    }
}
