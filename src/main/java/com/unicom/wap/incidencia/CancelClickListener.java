/*
 * Serves as the cancel action of the delete-incidence confirmation dialog; clicking it leaves the
 * list, the selection and the server untouched.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class CancelClickListener implements View.OnClickListener 
{
    final DeleteIncidenceClickListener handler;
    
	CancelClickListener(DeleteIncidenceClickListener handler) {
		this.handler = handler;
	}
    
	@Override
    public void onClick(View v) {
    	//do nothing
    }
}
