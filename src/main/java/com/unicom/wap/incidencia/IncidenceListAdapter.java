/*
 * Binds one incidence to a list row. bindView forwards to fillItem. fillItem highlights the row
 * whose tag equals the fragment's selectedPosition, fills in the subject, concept, note and
 * date-time, and attaches a listener that changes the selection.
 */
package com.unicom.wap.incidencia;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.Station;
import com.unicom.wap.ui.WAPTextView;

import java.util.ArrayList;

class IncidenceListAdapter extends ObjectListAdapter
{
    final IncidenceListFragment fragment;
    
	IncidenceListAdapter(IncidenceListFragment fragment, Context context, int resourceId, ArrayList<Station> list) {
		super(context, resourceId, list);
		this.fragment = fragment;
	}

	public void fillItem(Station c, View v)
	{
		// The row's tag must hold an Integer position, since a null tag throws on unboxing. For
		// example, with selectedPosition 2 only the row tagged 2 gets the pale blue background,
		// which has alpha 50 of 255.
		if(fragment.selectedPosition == ((Integer)v.getTag())){
			v.findViewById(R.id.incidencia_layout).setBackgroundColor(Color.argb(50, 63, 157, 217));
		}
		else
			v.findViewById(R.id.incidencia_layout).setBackgroundColor(Color.WHITE);

		((WAPTextView)v.findViewById(R.id.sobre)).setText(c.subject);
		// A leading "+" is dropped: "+123" shows as "123". A null concept throws here.
		if( c.concept.startsWith("+")){
			((WAPTextView)v.findViewById(R.id.concepto)).setText(c.concept.substring(1));
		}
		else
			((WAPTextView)v.findViewById(R.id.concepto)).setText(c.concept);
		
		// A null or empty note clears the notes view and hides it so it takes no space. Any other
		// note is shown.
		if( null == c.note || c.note.equals("") ){
			((WAPTextView)v.findViewById(R.id.observaciones)).setText("");
			v.findViewById(R.id.observaciones).setVisibility(View.GONE);
		}
		else{
			((WAPTextView)v.findViewById(R.id.observaciones)).setText(c.note);
			v.findViewById(R.id.observaciones).setVisibility(View.VISIBLE);
		}
		
		((WAPTextView)v.findViewById(R.id.fecha)).setText(c.date + " " + c.time);
		
		// A new listener is attached on every bind and replaces the previous one on that view.
		v.findViewById(R.id.incidencia_layout).setOnClickListener(new IncidenceItemClickListener(this));
	}
	
	@Override
	public void bindView(Object object, View view){
		fillItem((Station)object, view);
	}
}
