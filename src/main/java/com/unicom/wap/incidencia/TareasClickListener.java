/*
 * Tasks button handler. It opens the task screen for the service at the fragment's selected
 * position, passing its id and status through openTareas.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.model.Incident;

class TareasClickListener implements View.OnClickListener {
    final ServiciosFragment servicios;

    TareasClickListener(ServiciosFragment servicios) {
        this.servicios = servicios;
    }

    @Override
    public void onClick(View v) {
        servicios.openTareas((Incident) servicios.adapter.getItem(servicios.selectedPosition));
    }
}
