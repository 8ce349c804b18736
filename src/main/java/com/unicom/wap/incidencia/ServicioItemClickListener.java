/*
 * Row tap handler. It stores the tapped row's tag as the fragment's selectedPosition and shows the
 * options panel. End is shown once the service has a non-empty status and Send only when the
 * status is "F". Finally it notifies the adapter so rows rebind with the new highlight.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.model.Incident;

class ServicioItemClickListener implements View.OnClickListener {
    final ServicioAdapter adapter;

    ServicioItemClickListener(ServicioAdapter servicioAdapter) {
        adapter = servicioAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.servicios.selectedPosition = (Integer) v.getTag();
        Incident servicioActualizado = (Incident) adapter.servicios.adapter.getItem(adapter.servicios.selectedPosition);
        adapter.servicios.getActivity().findViewById(R.id.llOpciones).setVisibility(View.VISIBLE);
        if (servicioActualizado.status.equals("")) {
            adapter.servicios.getActivity().findViewById(R.id.llFin).setVisibility(View.GONE);
        } else {
            adapter.servicios.getActivity().findViewById(R.id.llFin).setVisibility(View.VISIBLE);
        }
        if (servicioActualizado.status.equals("F")) {
            adapter.servicios.getActivity().findViewById(R.id.llProcesar).setVisibility(View.VISIBLE);
        } else {
            adapter.servicios.getActivity().findViewById(R.id.llProcesar).setVisibility(View.GONE);
        }
        adapter.servicios.adapter.notifyDataSetChanged();
    }
}
