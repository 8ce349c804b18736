/*
 * Saves a change of a row's document type. The chosen position maps to a code in documentTypes,
 * which is stored on the row's Foto, saved through the main controller and sent to the server with
 * sendEditRequest.
 */
package com.unicom.wap.incidencia;

import android.view.View;
import android.widget.AdapterView;

import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.CodeName;
import com.unicom.wap.model.Foto;

class TypeSpinnerSelectedListener implements AdapterView.OnItemSelectedListener {
	final ImageAdapter outer;

	TypeSpinnerSelectedListener(ImageAdapter self) {
		super();

		outer = self;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		// position indexes documentTypes, which has the same order as the spinner's typeNames.
		int typeId = ((CodeName) outer.outer.documentTypes.get(position)).code;
		// The spinner's tag is the row position copied from the row view in ImageAdapter.bindView.
		int index = (Integer) parent.getTag();

		((Foto) outer.outer.adapter.getItem(index)).typeCode = typeId;

		AppHelper.getMainController(outer.outer.getActivity()).updateImage(
				(Foto) outer.outer.adapter.getItem(index));

		// sendEditRequest ignores images whose remoteId is 0 or less, so an image not yet uploaded
		// keeps the new type only locally until uploadImage sends CODGD.
		outer.outer.sendEditRequest(
				((Foto) outer.outer.adapter.getItem(index)).remoteId,
				((Foto) outer.outer.adapter.getItem(index)).typeCode);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
}
