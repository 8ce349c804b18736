/*
 * Click listener that opens ServiceStartEndDialog in mode "I" for the fragment's service,
 * frameless with the Dialogo style, under the tag "ServiciosDatosInicioFin".
 */
package com.unicom.wap.incidencia;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.dialogs.ServiceStartEndDialog;
import com.unicom.wap.helpers.AppHelper;

class InicioFinClickListener implements View.OnClickListener {
    final TareasFragment fragment;

    InicioFinClickListener(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The service is read from the main controller on each click, using fragment.servicioId,
        // so the dialog gets the currently stored record.
        DialogFragment dialog = ServiceStartEndDialog.newInstance("I", AppHelper.getMainController(fragment.getActivity()).getService(fragment.servicioId));
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "ServiciosDatosInicioFin");
    }
}
