/*
 * Sends the delete request once the user confirms. It reads the selected incidence from the list
 * fragment's adapter and builds a body from the access token and that incidence's id. It then
 * posts the body to the delete endpoint, with a response handler that keeps the incidence.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Station;

import org.json.JSONObject;

class DeleteConfirmClickListener implements View.OnClickListener 
{
    final DeleteIncidenceClickListener handler;
    
	DeleteConfirmClickListener(DeleteIncidenceClickListener handler) {
		this.handler = handler;
	}

	@Override
    public void onClick(View v)
    {	
		// This relies on selectedPosition having been set by a row click. The same Station object
		// goes to the response handler, so the adapter later removes exactly this item.
		Station incidencia = (Station)handler.fragment.adapter.getItem(handler.fragment.selectedPosition);
		String token = AppHelper.getAccessToken(handler.fragment.getActivity());
		
		JSONObject body = handler.fragment.buildRequestBody(token, incidencia.id);
		
		handler.fragment.httpClient.post(handler.fragment.getActivity(), AppHelper.buildUrl("eliminarincidencia"), AppHelper.toStringEntity(body), "application/json", new DeleteIncidenceResponseHandler(this, incidencia));
	}
}
