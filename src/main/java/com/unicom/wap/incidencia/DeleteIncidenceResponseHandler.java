/*
 * Handles the server's reply to a delete request. If the JSON has no "Error" value, it removes the
 * incidence from the adapter and then from the main controller, clears the selection and refreshes
 * the list. If there is an "Error" value, that text is shown in a dialog. A transport failure
 * shows a fixed message instead.
 */
package com.unicom.wap.incidencia;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Station;

import org.apache.http.Header;
import org.json.JSONObject;

class DeleteIncidenceResponseHandler extends AsyncHttpResponseHandler
{
    final DeleteConfirmClickListener confirmListener;
    final Station incidence;
    
	DeleteIncidenceResponseHandler(DeleteConfirmClickListener confirmListener, Station incidence) {
		super();
		this.confirmListener = confirmListener;
		this.incidence = incidence;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response){
		JSONObject json = AppHelper.toJsonObject(response);
		
		if (json.isNull("Error")) 
		{
			// Local deletion, clearing the selection and refreshing run only when the adapter
			// actually held this incidence object; otherwise success changes nothing.
			if( confirmListener.handler.fragment.adapter.removeItem(incidence) )
			{
				AppHelper.getMainController(confirmListener.handler.fragment.getActivity()).deleteIncident(incidence.id);
				// -1 means no row is selected, so no row matches it on the next bind and every row
				// is painted white.
				confirmListener.handler.fragment.selectedPosition =-1;
				confirmListener.handler.fragment.adapter.notifyDataSetChanged();
				confirmListener.handler.fragment.listView.setAdapter(confirmListener.handler.fragment.adapter);
			}
		}
		else
		{
			try{
				// getString throws if the "Error" value is not a string that can be read; that
				// exception is swallowed, so no dialog appears.
				AppHelper.showErrorDialog(confirmListener.handler.fragment.getActivity(), "Error", json.getString("Error"));
			}
			catch(Exception e){}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable e){                
		
		AppHelper.showErrorDialog(confirmListener.handler.fragment.getActivity(), "Error", "No se ha podido procesar la petición de borrado de la incidencia");
	}
}
