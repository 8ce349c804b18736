/*
 * Start button handler. It opens ServiceStartEndDialog in mode "I" for the selected service, with
 * the same style and fragment tag as the end flows; only the mode letter differs.
 */
package com.unicom.wap.incidencia;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.dialogs.ServiceStartEndDialog;
import com.unicom.wap.model.Incident;

class InicioClickListener implements View.OnClickListener {
    final ServiciosFragment servicios;

    InicioClickListener(ServiciosFragment servicios) {
        this.servicios = servicios;
    }

    @Override
    public void onClick(View v) {
        DialogFragment servciosModal = ServiceStartEndDialog.newInstance("I", (Incident) servicios.adapter.getItem(servicios.selectedPosition));
        servciosModal.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
        servciosModal.show(servicios.getActivity().getSupportFragmentManager(), "ServiciosDatosInicioFin");
    }
}
