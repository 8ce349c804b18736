/*
 * Opens the detail screen for the selected incidence in edit mode, passing 1, the incidence's id
 * and the list's taskId to IncidenciaDetailFragment.newInstance.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.model.Station;

class EditIncidenceClickListener implements View.OnClickListener 
{
    final IncidenceListFragment fragment;
    
	EditIncidenceClickListener(IncidenceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v){
		Station item = (Station)fragment.adapter.getItem(fragment.selectedPosition);
		((ActividadPrincipal)fragment.getActivity()).
		showFragment(IncidenciaDetailFragment.newInstance(1,item.id,fragment.taskId));
	}
}
