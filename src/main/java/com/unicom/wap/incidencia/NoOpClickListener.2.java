package com.unicom.wap.incidencia;

import android.view.View;

/**
 * Empty listener, used as the "No" choice when asked to finish the service.
 */
class NoOpClickListener implements View.OnClickListener {
    final TareasFragment fragment;

    NoOpClickListener(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
