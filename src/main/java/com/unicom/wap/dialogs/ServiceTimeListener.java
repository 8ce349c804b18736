package com.unicom.wap.dialogs;

import android.view.View;

class ServiceTimeListener implements View.OnClickListener {

    final ServiceStartEndDialog fragment;
    final com.sleepbot.datetimepicker.time.l timePicker;

    ServiceTimeListener(ServiceStartEndDialog dialog, com.sleepbot.datetimepicker.time.l timePicker) {
        this.fragment = dialog;
        this.timePicker = timePicker;
    }

    @Override
    public void onClick(View v) {
        timePicker.f(true);
        // The same picker instance, built with the service's initial time, is reused on every
        // click.
        timePicker.show(fragment.getActivity().getSupportFragmentManager(), "timepicker");
    }
}
