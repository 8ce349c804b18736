/*
 * Handles the server reply to the delete request sent by TaskImagesFragment.sendDeleteRequest. It
 * only shows an error dialog, because the local files and record are already gone when the reply
 * arrives.
 */
package com.unicom.wap.incidencia;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.helpers.AppHelper;

import org.apache.http.Header;
import org.json.JSONObject;

class DeleteImageResponseHandler extends AsyncHttpResponseHandler {
	final TaskImagesFragment outer;
	
	DeleteImageResponseHandler(TaskImagesFragment self) {
		super();
		
		outer = self;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
	
		JSONObject json = AppHelper.toJsonObject(response);
		
		// A successful HTTP reply can still carry an "Error" field; no other field of the reply is
		// read.
		if(!json.isNull("Error")) {
			AppHelper.showErrorDialog(outer.getActivity(), "Eliminación del archivo", json.optString("Error"));
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {

		// Every transport or HTTP failure reaches this point, whatever its status code.
		AppHelper.showErrorDialog(outer.getActivity(), "Error", "No se ha podido procesar la petición de edición del archivo");
	}
}
