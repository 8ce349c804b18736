package com.unicom.wap.incidencia;

import android.view.View;

/**
 * Click handler with an empty body; a click on its view does nothing here. TareasFragment uses it
 * as the "No" choice when asked to finish the service.
 */
class NoOpClickListener implements View.OnClickListener {
    final android.support.v4.app.Fragment fragment;

    NoOpClickListener(android.support.v4.app.Fragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onClick(View v) {
    }
}
