package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.dialogs.ServiceStartEndDialog;
import com.unicom.wap.helpers.AppHelper;

/**
 * "Yes" choice of the not-started prompt. It passes mode "I" and this fragment's service to the
 * start/end dialog.
 */
class InicioFinClickListener implements View.OnClickListener {
    final TareasFragment fragment;

    InicioFinClickListener(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        android.support.v4.app.e dialog = ServiceStartEndDialog.newInstance("I", AppHelper.getMainController(fragment.j()).getService(fragment.servicioId));
        dialog.a(2, R.style.Dialogo);
        dialog.a(fragment.j().e(), "ServiciosDatosInicioFin");
    }
}
