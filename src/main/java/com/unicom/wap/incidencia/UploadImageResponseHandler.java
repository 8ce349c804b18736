package com.unicom.wap.incidencia;

import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Foto;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the upload reply for one Foto.
 */
class UploadImageResponseHandler extends com.b.a.a.f {
	final Foto image;
	final TaskImagesFragment outer;
	
	UploadImageResponseHandler(TaskImagesFragment self, Foto foto) {
		super();
		
		image = foto;
		outer = self;
	}
	
	@Override
	public void a(int statusCode, Header[] headers, byte[] response) {
		super.a(statusCode, headers, response);
		
		JSONObject json = AppHelper.toJsonObject(response);
		
		// An error dialog does not stop the steps below.
		if(!json.isNull("Error")) {
			AppHelper.showErrorDialog(outer.getActivity(), "Imágenes de las tareas", json.optString("Error"));
		}
		
		// Only new images take the server id. optInt yields 0 when "ID" is absent. selectedIndex
		// is read when the reply arrives, not when the upload was sent.
		if(outer.selectedIndex == -1) {
			image.code = json.optInt("ID");
			
			// The new image is assumed to be the last item, because onActivityResult appended it
			// with images.add.
			outer.adapter.setItem(outer.adapter.getCount() - 1, image);
			AppHelper.getMainController(outer.getActivity()).updateImage(image);
			outer.adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void a(int statusCode, Header[] headers, byte[] response, Throwable e) {
		super.a(statusCode, headers, response, e);

		AppHelper.showErrorDialog(outer.getActivity(), "Imágenes de las tareas", "Se ha producido un error al subir las imágenes de las tareas al servidor");
	}
}
