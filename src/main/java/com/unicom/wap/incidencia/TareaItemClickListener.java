/*
 * Handles a tap on a row. It stores the row's Integer tag as fragment.selectedPosition and sets
 * the state, images and incident buttons from fragment.editable. It then shows the options bar and
 * notifies the adapter, so every row rebinds and the blue highlight moves to the tapped row.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.R;

class TareaItemClickListener implements View.OnClickListener {
    final TareaAdapter adapter;

    TareaItemClickListener(TareaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be the Integer position set on the row, the same value TareaAdapter
        // compares for the highlight.
        adapter.fragment.selectedPosition = ((Integer) v.getTag()).intValue();
        
        if(adapter.fragment.editable) {
        	adapter.fragment.getActivity().findViewById(R.id.llEstado).setVisibility(View.VISIBLE);
        	adapter.fragment.getActivity().findViewById(R.id.llImagenes).setVisibility(View.VISIBLE);
        	adapter.fragment.getActivity().findViewById(R.id.llIncidencias).setVisibility(View.VISIBLE);
        } else {
        	adapter.fragment.getActivity().findViewById(R.id.llEstado).setVisibility(View.GONE);
        	adapter.fragment.getActivity().findViewById(R.id.llImagenes).setVisibility(View.GONE);
        	adapter.fragment.getActivity().findViewById(R.id.llIncidencias).setVisibility(View.GONE);
        }
        
        adapter.fragment.getActivity().findViewById(R.id.llOpciones).setVisibility(View.VISIBLE);
        // Notifying the adapter is what moves the highlight, since selectedPosition alone does not
        // redraw rows.
        adapter.fragment.adapter.notifyDataSetChanged();
    }
}
