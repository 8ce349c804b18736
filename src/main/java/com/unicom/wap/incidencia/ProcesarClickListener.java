/*
 * Send button handler that only asks for confirmation. ConfirmarProcesarListener does the sending
 * and CancelarProcesarListener handles cancel, each reaching the fragment through this listener's
 * servicios field.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

class ProcesarClickListener implements View.OnClickListener {
    final ServiciosFragment servicios;

    ProcesarClickListener(ServiciosFragment servicios) {
        this.servicios = servicios;
    }

    @Override
    public void onClick(View v) {
        AppHelper.showConfirmDialog(servicios.getActivity(), "Confirmaci\u00f3n", "\u00bfDesea procesar y enviar los datos del pedido al servidor WAP?", new ConfirmarProcesarListener(this), new CancelarProcesarListener(this));
    }
}
