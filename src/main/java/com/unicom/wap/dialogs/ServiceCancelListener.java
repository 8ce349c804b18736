package com.unicom.wap.dialogs;

import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.incidencia.ServiciosFragment;

class ServiceCancelListener implements View.OnClickListener {

    final ServiceStartEndDialog fragment;

    ServiceCancelListener(ServiceStartEndDialog dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View v) {

        // Only a ServiciosFragment in R.id.content is told of the cancel, with a null item and
        // this dialog's type; otherwise only dismiss() runs.
        if (fragment.getFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment)
            ((ServiciosFragment) fragment.getFragmentManager().findFragmentById(R.id.content)).updateItem(null, fragment.type);

        fragment.dismiss();

    }
}
