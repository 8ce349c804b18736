package com.unicom.wap.incidencia;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Foto;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the upload reply for one Foto.
 */
class UploadImageResponseHandler extends AsyncHttpResponseHandler {
	final Foto image;
	final TaskImagesFragment outer;
	
	UploadImageResponseHandler(TaskImagesFragment self, Foto foto) {
		super();
		
		image = foto;
		outer = self;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		
		JSONObject json = AppHelper.toJsonObject(response);
		
		// After an error the image keeps the remoteId it had, so it is not taken for uploaded. Only new
		// images take the server id. optInt yields 0 when "ID" is absent. selectedIndex is read when
		// the reply arrives, not when the upload was sent.
		if(!json.isNull("Error")) {
			AppHelper.showErrorDialog(outer.getActivity(), "Imágenes de las tareas", json.optString("Error"));
		} else if(outer.selectedIndex == -1) {
			image.remoteId = json.optInt("ID");
			
			// The image is set where it stands in the list: later images may have been added
			// after it, and a list loaded again no longer holds it.
			int position = outer.images.indexOf(image);
			if(position != -1)
				outer.adapter.setItem(position, image);
			AppHelper.getMainController(outer.getActivity()).updateImage(image);
			outer.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {

		AppHelper.showErrorDialog(outer.getActivity(), "Imágenes de las tareas", "Se ha producido un error al subir las imágenes de las tareas al servidor");
	}
}
