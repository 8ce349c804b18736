/*
 * Handles the response to an incident insert request. Every path first dismisses
 * fragment.progressDialog and clears it. A success body is parsed as JSON, and a missing or null
 * "Error" key means the server accepted the incident. The returned "ID" is then copied onto
 * fragment.incidencia, the incident is stored locally through the main controller, and the screen
 * is popped. A server error, an unreadable body or a failed request show an error dialog instead.
 */
package com.unicom.wap.incidencia;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

import com.unicom.wap.helpers.AppHelper;

class InsertarIncidenciaHandler extends AsyncHttpResponseHandler {
    final IncidenciaDetailFragment fragment;

    InsertarIncidenciaHandler(IncidenciaDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header headers[], byte response[]) {

        try {
        	// Cerrar el progressdialog
        	if(fragment.progressDialog != null) {
        		fragment.progressDialog.dismiss();
        		// Setting the field to null lets the null checks in later paths skip a second
        		// dismiss.
        		fragment.progressDialog = null;
        	}
        	
            // Formar el JSONObject
            JSONObject objeto = AppHelper.toJsonObject(response);

            // An accepted response must carry an integer "ID". If it is missing, getInt throws,
            // control jumps to the catch, and nothing is inserted locally.
            if(objeto.isNull("Error")) {
            	// Asignar el ID devuelto a la incidencia
                fragment.incidencia.id = objeto.getInt("ID");
                
            	// Insertar la incidencia
                AppHelper.getMainController(fragment.getActivity()).insertIncident(fragment.incidencia);
                
                AppHelper.popBackOrFinish(fragment.getActivity());
            } else {
            	// The server's own message is shown and the screen stays open.
            	AppHelper.showErrorDialog(fragment.getActivity(), "Error", objeto.getString("Error"));
            }
        } catch(Exception ex) {
        	// Cerrar el progressdialog
        	if(fragment.progressDialog != null) {
        		fragment.progressDialog.dismiss();
        		fragment.progressDialog = null;
        	}
        	
        	// The null check makes this a no-op when the dialog was already closed at the top of
        	// the try.
        	AppHelper.showErrorDialog(fragment.getActivity(), "Error", "No se ha podido procesar la petición de inserción de incidencia");
        }
    }

    @Override
    public void onFailure(int statusCode, Header headers[], byte response[], Throwable error) {

    	// Cerrar el progressdialog
    	if(fragment.progressDialog != null) {
    		fragment.progressDialog.dismiss();
    		fragment.progressDialog = null;
    	}
    	
    	AppHelper.showErrorDialog(fragment.getActivity(), "Error", "No se ha podido procesar la petición de inserción de incidencia");
    }
}
