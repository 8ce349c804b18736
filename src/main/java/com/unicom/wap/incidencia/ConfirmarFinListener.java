/*
 * Confirm action of FinClickListener's prompt. It opens ServiceStartEndDialog in mode "F" for the
 * service at the fragment's selected position, reaching the fragment through parent. The dialog is
 * frameless, uses the Dialogo style and the tag shared by the start and end flows.
 */
package com.unicom.wap.incidencia;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.dialogs.ServiceStartEndDialog;
import com.unicom.wap.model.Incident;

class ConfirmarFinListener implements View.OnClickListener {
    final FinClickListener parent;

    ConfirmarFinListener(FinClickListener finClickListener) {
        parent = finClickListener;
    }

    @Override
    public void onClick(View v) {
        DialogFragment servciosModal = ServiceStartEndDialog.newInstance("F", (Incident) parent.servicios.adapter.getItem(parent.servicios.selectedPosition));
        servciosModal.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
        servciosModal.show(parent.servicios.getActivity().getSupportFragmentManager(), "ServiciosDatosInicioFin");
    }
}
