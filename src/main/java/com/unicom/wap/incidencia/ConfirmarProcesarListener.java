/*
 * Confirm action of the send prompt. It posts the selected service to the server and removes it
 * from the list straight away, before any reply. The stored record is deleted only by
 * ActualizarServicioCallback on success.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.model.Incident;

class ConfirmarProcesarListener implements View.OnClickListener {
    final ProcesarClickListener parent;

    ConfirmarProcesarListener(ProcesarClickListener procesarClickListener) {
        parent = procesarClickListener;
    }

    @Override
    public void onClick(View v) {
        Incident servicio = (Incident) parent.servicios.adapter.getItem(parent.servicios.selectedPosition);
        parent.servicios.sendUpdateService(servicio.id);
        parent.servicios.adapter.removeItem(servicio);
        parent.servicios.adapter.notifyDataSetChanged();
    }
}
