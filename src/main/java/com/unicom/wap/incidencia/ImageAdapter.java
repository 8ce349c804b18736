/*
 * Binds each Foto of the task's image list to a row view. It loads the thumbnail from the image
 * directory, fills the document-type spinner and selects the photo's type. It also wires the row's
 * buttons to listeners that reach the fragment through outer. The row position travels in view
 * tags, so each listener knows which item it acts on.
 */
package com.unicom.wap.incidencia;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import com.unicom.wap.R;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.CodeName;
import com.unicom.wap.model.Foto;

import java.io.InputStream;
import java.util.ArrayList;

class ImageAdapter extends ObjectListAdapter {
	/**
	 * The fragment whose imageDir, documentTypes, adapter and selectedIndex the row listeners
	 * reach through this adapter.
	 */
	final TaskImagesFragment outer;
	
	ImageAdapter(TaskImagesFragment self, Context context, int layout, ArrayList items) {
		super(context, layout, items);
		
		outer = self;
	}
	
	public void bindView(final Foto foto, View view) {
		ImageView imageView = (ImageView) view.findViewById(R.id.imagen);
		
		// Thumbnails sit beside the image with "thumb" before ".jpg", as createThumbnail writes
		// them; for example a.jpg is shown from athumb.jpg. If the file cannot be read, the image
		// view keeps what it had.
		try (InputStream in = outer.getActivity().getContentResolver().openInputStream(Uri.parse("file://" + outer.imageDir + foto.fileName.replace(".jpg", "thumb.jpg")))) {
			imageView.setImageBitmap(BitmapFactory.decodeStream(in));
		} catch(Exception ex) {}
		
		// The spinner gets a new adapter on each bind; while typeNames is still null, it keeps
		// whatever adapter it had.
		outer.populateTypeSpinner((Spinner) view.findViewById(R.id.tipogd));
		
		// The row view's tag holds the position; copying it to the spinner, edit and delete views
		// lets their listeners look the Foto up by index.
		view.findViewById(R.id.tipogd).setTag(view.getTag());
		// The image and view buttons instead carry the file name, which the preview listeners
		// append to imageDir.
		view.findViewById(R.id.imagen).setTag(foto.fileName);
		view.findViewById(R.id.ver).setTag(foto.fileName);
		view.findViewById(R.id.editar).setTag(view.getTag());
		view.findViewById(R.id.borrar).setTag(view.getTag());
		
		// documentTypes must be non-null here, because this loop is outside any try. If no code matches
		// typeCode, the spinner keeps its default selection.
		for(int i = 0; i < outer.documentTypes.size(); i++) {
			if(((CodeName) outer.documentTypes.get(i)).code == foto.typeCode) {
				((Spinner) view.findViewById(R.id.tipogd)).setSelection(i);
				
				break;
			}
		}
		
		// Setting these listeners on each bind replaces any left on a recycled row view.
		view.findViewById(R.id.ver).setOnClickListener(new ViewImageClickListener(this));
		view.findViewById(R.id.imagen).setOnClickListener(new PreviewImageClickListener(this));
		view.findViewById(R.id.editar).setOnClickListener(new EditImageClickListener(this));
		view.findViewById(R.id.borrar).setOnClickListener(new DeleteImageClickListener(this));
		((Spinner) view.findViewById(R.id.tipogd)).setOnItemSelectedListener(new TypeSpinnerSelectedListener(this));
		
		// Repeats the selection search after the spinner listener is attached; any exception here
		// is swallowed.
		try {
			for(int i = 0; i < outer.documentTypes.size(); i++) {
				if(((CodeName) outer.documentTypes.get(i)).code == foto.typeCode) {
					((Spinner) view.findViewById(R.id.tipogd)).setSelection(i);
					
					break;
				}
			}
		} catch(Exception ex) {
			
		}
	}
	
	@Override
	public void bindView(Object item, View view) {
		// Entry point called through ObjectListAdapter; items must be Foto instances, or the cast
		// throws.
		bindView((Foto) item, view);
	}
}
