package com.unicom.wap.incidencia;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.dialogs.ServiceStartEndDialog;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Incident;

/**
 * Opens the start/end dialog in "F" mode, either directly or through ConfirmarFinListener after
 * the user confirms.
 */
class FinClickListener implements View.OnClickListener {
    final ServiciosFragment servicios;

    FinClickListener(ServiciosFragment servicios) {
        this.servicios = servicios;
    }

    @Override
    public void onClick(View v) {
        // Ask for confirmation while the service still has unfinished tasks
        if (!((Incident) servicios.adapter.getItem(servicios.selectedPosition)).tasksDone.equals("S")) {
            AppHelper.showConfirmDialog(servicios.getActivity(), "Confirmaci\u00f3n", "Quedan tareas por finalizar. \u00bfDesea finalizar el servicio?", new ConfirmarFinListener(this), new CancelarFinListener(this));
            return;
        }
        // Reached only when tasksDone equals "S". Uses the same dialog and tag as the confirmed
        // path.
        DialogFragment servciosModal = ServiceStartEndDialog.newInstance("F", (Incident) servicios.adapter.getItem(servicios.selectedPosition));
        servciosModal.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
        servciosModal.show(servicios.getActivity().getSupportFragmentManager(), "ServiciosDatosInicioFin");
    }
}
