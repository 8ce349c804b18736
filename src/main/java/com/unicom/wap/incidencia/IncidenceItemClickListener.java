/*
 * Marks a tapped row as selected. It reads the row position from the clicked view's tag and shows
 * the options bar. It then refreshes the list so the highlight moves to the new row.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.R;

class IncidenceItemClickListener implements View.OnClickListener
{
    final IncidenceListAdapter adapter;
    
	IncidenceItemClickListener(IncidenceListAdapter adapter) {
		this.adapter = adapter;
	}
    
	@Override
    public void onClick(View v) {
    	adapter.fragment.selectedPosition = (Integer)v.getTag();
    	adapter.fragment.getActivity().findViewById(R.id.llOpciones).setVisibility(View.VISIBLE);
    	adapter.fragment.adapter.notifyDataSetChanged();
    }
}
