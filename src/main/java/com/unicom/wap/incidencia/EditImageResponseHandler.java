/*
 * Handles the server reply to the type-change request from TaskImagesFragment.sendEditRequest. It
 * only reports errors, because TypeSpinnerSelectedListener has already stored the new type
 * locally.
 */
package com.unicom.wap.incidencia;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.helpers.AppHelper;

import org.apache.http.Header;
import org.json.JSONObject;

class EditImageResponseHandler extends AsyncHttpResponseHandler {
	final TaskImagesFragment outer;
	
	EditImageResponseHandler(TaskImagesFragment self) {
		super();
		
		outer = self;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
	
		JSONObject json = AppHelper.toJsonObject(response);
		
		// An "Error" field in an otherwise successful reply is shown to the user; without one,
		// nothing changes.
		if(!json.isNull("Error")) {
			AppHelper.showErrorDialog(outer.getActivity(), "Actualización de los datos del archivo", json.optString("Error"));
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {

		// Network or HTTP failures show a generic message, and the local type change is left as it
		// is.
		AppHelper.showErrorDialog(outer.getActivity(), "Error", "No se ha podido procesar la petición de edición del archivo");
	}
}
