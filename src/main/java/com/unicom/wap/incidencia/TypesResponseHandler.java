package com.unicom.wap.incidencia;

import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.CodeName;

import org.apache.http.Header;

/**
 * Handles the reply with the document type list for the task's section.
 */
class TypesResponseHandler extends AsyncHttpResponseHandler {
	final TaskImagesFragment outer;
	
	TypesResponseHandler(TaskImagesFragment self) {
		super();
		
		outer = self;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] response) {
		
		// documentTypes and typeNames keep the same order, so a spinner position indexes both.
		outer.documentTypes = CodeName.listFromJson(AppHelper.toJsonArray(response));
	
		// On a null list, typeNames keeps its previous value.
		if(outer.documentTypes != null) {
			outer.typeNames = new String[outer.documentTypes.size()];
		
			for(int i = 0; i < outer.documentTypes.size(); i++) {
				outer.typeNames[i] = ((CodeName) outer.documentTypes.get(i)).name;
			}
		}
		
		// The add button and the image list appear only on success, since both depend on documentTypes.
		// On failure an error is shown and the button stays hidden.
		outer.getActivity().findViewById(R.id.imgtitulod).setVisibility(View.VISIBLE);
		
		outer.setupImageList();
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {

		AppHelper.showErrorDialog(outer.getActivity(), "Error", "No se ha podido procesar la petición de lectura de los tipos");
	}
}
