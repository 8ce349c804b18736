/*
 * Click listener that keeps a TareasFragment reference but does nothing when clicked.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class CancelarClickListener implements View.OnClickListener {
    final TareasFragment fragment;

    CancelarClickListener(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
