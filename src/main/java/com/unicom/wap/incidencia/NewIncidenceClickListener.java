package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.ActividadPrincipal;

/**
 * Opens IncidenciaDetailFragment with 0 and 0 plus this list's taskId. The edit listener passes 1 and
 * a real id instead.
 */
class NewIncidenceClickListener implements View.OnClickListener
{
    final IncidenceListFragment fragment;
    
	NewIncidenceClickListener(IncidenceListFragment fragment) {
		this.fragment = fragment;
	}
    
	@Override
    public void onClick(View v) {
        ActividadPrincipal act = (ActividadPrincipal)fragment.getActivity();
        act.showFragment(IncidenciaDetailFragment.newInstance(0,0,fragment.taskId));
    }
}
