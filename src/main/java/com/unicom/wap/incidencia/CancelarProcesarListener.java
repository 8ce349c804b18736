/*
 * Cancel action of ProcesarClickListener's send confirmation; its click handler is empty, so
 * nothing is sent and the list is unchanged.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class CancelarProcesarListener implements View.OnClickListener {
    final ProcesarClickListener parent;

    CancelarProcesarListener(ProcesarClickListener procesarClickListener) {
        parent = procesarClickListener;
    }

    @Override
    public void onClick(View v) {
    }
}
