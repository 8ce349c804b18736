/*
 * Click listener that opens MapFragment with a LatLng built from the latitude and longitude of the
 * Journey at the fragment's selectedPosition.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.google.android.gms.maps.model.LatLng;
import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.model.Journey;

class RutaClickListener implements View.OnClickListener {
    final TareasFragment fragment;

    RutaClickListener(TareasFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both coordinates are read from the same row, so selectedPosition must index a Journey.
     */
    @Override
    public void onClick(View view) {
        ((ActividadPrincipal) fragment.getActivity()).showFragment(MapFragment.newInstance(new LatLng(((Journey)fragment.adapter.getItem(fragment.selectedPosition)).latitude, ((Journey)fragment.adapter.getItem(fragment.selectedPosition)).longitude)));
    }
}
