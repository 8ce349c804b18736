/*
 * Handles the delete button by asking for confirmation first. The dialog's accept action sends the
 * request, and its cancel action does nothing.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

class DeleteIncidenceClickListener implements View.OnClickListener 
{
    final IncidenceListFragment fragment;
    
	DeleteIncidenceClickListener(IncidenceListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v){
		AppHelper.showConfirmDialog(fragment.getActivity(), "Confirmación", "¿Desea borrar la incidencia?", new DeleteConfirmClickListener(this), new CancelClickListener(this));
	}
}
