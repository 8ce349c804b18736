/*
 * Confirm action for finishing a service: it saves the service id under "actservicio" and "F"
 * under "estadoservicio" in preferences, then leaves the screen.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

class FinalizarServicioListener implements View.OnClickListener {
    final TareasFragment fragment;

    FinalizarServicioListener(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The id is stored as a string, so 42 becomes "42".
        AppHelper.savePreference(fragment.getActivity(), "actservicio", String.valueOf(fragment.servicioId));
        AppHelper.savePreference(fragment.getActivity(), "estadoservicio", "F");
        AppHelper.popBackOrFinish(fragment.getActivity());
    }
}
