/*
 * Click listener that opens the incident list for the id of the Journey at the fragment's
 * selectedPosition, which must already index a Journey row.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.model.Journey;

class IncidenciasClickListener implements View.OnClickListener {
    final TareasFragment fragment;

    IncidenciasClickListener(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ActividadPrincipal) fragment.getActivity()).showFragment(IncidenceListFragment.newInstance(((Journey)fragment.adapter.getItem(fragment.selectedPosition)).id));
    }
}
