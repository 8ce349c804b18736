/*
 * Statistics button handler. It passes the adapter item at selectedPosition to openEstadisticas,
 * so a service must already be selected.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.model.Incident;

class EstadisticasClickListener implements View.OnClickListener {
    final ServiciosFragment servicios;

    EstadisticasClickListener(ServiciosFragment servicios) {
        this.servicios = servicios;
    }

    @Override
    public void onClick(View v) {
        servicios.openEstadisticas((Incident) servicios.adapter.getItem(servicios.selectedPosition));
    }
}
