/*
 * Handles the response to an incident edit request. Every path first dismisses
 * fragment.progressDialog and clears it. A success body is parsed as JSON, and a missing or null
 * "Error" key means the edit was accepted. In that case fragment.incidencia is updated through the
 * main controller and the screen is popped. A server error, an unreadable body or a failed request
 * each show an error dialog, and the screen stays open.
 */
package com.unicom.wap.incidencia;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import com.unicom.wap.helpers.AppHelper;

class EditarIncidenciaHandler extends AsyncHttpResponseHandler {
    final IncidenciaDetailFragment fragment;

    EditarIncidenciaHandler(IncidenciaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte response[]) {

        try {
        	// Cerrar el progressdialog
        	if(fragment.progressDialog != null) {
        		// Setting the field to null lets the null checks in later paths skip a second
        		// dismiss.
        		fragment.progressDialog.dismiss();
        		fragment.progressDialog = null;
        	}
        	
            // Formar el JSONObject
            JSONObject objeto = AppHelper.toJsonObject(response);

            // isNull is true both when the key is absent and when it holds JSON null.
            if(objeto.isNull("Error")) {
            	// Editar la incidencia
                AppHelper.getMainController(fragment.getActivity()).updateIncident(fragment.incidencia);
                
                // The local update runs before the screen is left, so the previous screen sees the
                // edited incident.
                AppHelper.popBackOrFinish(fragment.getActivity());
            } else {
            	AppHelper.showErrorDialog(fragment.getActivity(), "Error", objeto.getString("Error"));
            }
        } catch(Exception ex) {
        	// Cerrar el progressdialog
        	if(fragment.progressDialog != null) {
        		fragment.progressDialog.dismiss();
        		fragment.progressDialog = null;
        	}
        	
        	// Reached when the body is not valid JSON or a controller call throws. The null check
        	// makes the dismissal a no-op if the dialog was already closed at the top of the try.
        	AppHelper.showErrorDialog(fragment.getActivity(), "Error", "No se ha podido procesar la petición de edición de incidencia");
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte response[], Throwable error) {

    	// Cerrar el progressdialog
    	if(fragment.progressDialog != null) {
    		fragment.progressDialog.dismiss();
    		fragment.progressDialog = null;
    	}
    	
    	AppHelper.showErrorDialog(fragment.getActivity(), "Error", "No se ha podido procesar la petición de edición de incidencia");
    }
}
