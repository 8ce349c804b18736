/*
 * Fills each task row from a Journey and from the owning TareasFragment's state. Rows whose type
 * begins with "T" show the transfer layout. That layout is filled from fragment.transfer's pickup
 * fields for "TI" or its drop fields for "TF". All other rows show the normal layout: a Carga or
 * Descarga label, the place, a schedule text and the real time once finished. The row whose
 * Integer tag equals fragment.selectedPosition is tinted blue. Each normal row gets a
 * TareaItemClickListener that changes that selection. bindView casts each item to Journey and
 * delegates to bindTarea.
 */
package com.unicom.wap.incidencia;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.Journey;
import com.unicom.wap.ui.WAPTextView;

import java.util.ArrayList;

class TareaAdapter extends ObjectListAdapter {
    /**
     * This is the owning fragment. Binding reads its selectedPosition and transfer and looks up
     * views in its activity.
     */
    final TareasFragment fragment;

    TareaAdapter(TareasFragment fragment, Context context, int itemLayout, ArrayList items) {
        super(context, itemLayout, items);
        this.fragment = fragment;
    }

    /**
     * The view's tag must hold an Integer position, because both the highlight check and
     * TareaItemClickListener read it. The highlight alpha of 50 out of 255 is about 20% opacity.
     */
    public void bindTarea(Journey tarea, View view) {
        // Resaltar en azul la seleccionada
        if(fragment.selectedPosition == ((Integer) view.getTag()).intValue())
            view.findViewById(R.id.tarea_layout).setBackgroundColor(Color.argb(50, 63, 157, 217)); // #3F9DD9
        else
            view.findViewById(R.id.tarea_layout).setBackgroundColor(Color.WHITE);
    	
    	// Si el título comienza por T es un enganche o desenganche
    	if(tarea.type.startsWith("T")) {
    		// Types starting with "T" are the start/end rows and need fragment.transfer set. Any
    		// other type is shown as a regular task.
    		view.findViewById(R.id.tareatransbordo).setVisibility(View.VISIBLE);
    		view.findViewById(R.id.tareanormal).setVisibility(View.GONE);
    		
    		// For "TI", fragment.transfer and its pickup strings must be non-null, because isEmpty
    		// is called on each of them.
    		if(tarea.type.equals("TI")) {        		
            	((WAPTextView) view.findViewById(R.id.textoenganche)).setText("Enganchas:");
            	((WAPTextView) view.findViewById(R.id.enganche)).setText(fragment.transfer.pickupPlace);
            	((WAPTextView) view.findViewById(R.id.direccion1)).setText(fragment.transfer.pickupRoad1);
            	((WAPTextView) view.findViewById(R.id.direccion2)).setText(fragment.transfer.pickupRoad2);
            	
            	// Each address line is hidden on its own, so an empty pickupRoad1 and a filled
            	// pickupRoad2 show only the second line.
            	if(fragment.transfer.pickupRoad1.isEmpty())
            		view.findViewById(R.id.direccion1).setVisibility(View.GONE);
            	else
            		view.findViewById(R.id.direccion1).setVisibility(View.VISIBLE);
            	
            	if(fragment.transfer.pickupRoad2.isEmpty())
            		view.findViewById(R.id.direccion2).setVisibility(View.GONE);
            	else
            		view.findViewById(R.id.direccion2).setVisibility(View.VISIBLE);
            	
            	((WAPTextView) view.findViewById(R.id.cpenganche)).setText(fragment.transfer.pickupPostcode);
            	((WAPTextView) view.findViewById(R.id.pobenganche)).setText(fragment.transfer.pickupTown);
            	
            	// Postcode and town are shown or hidden together and hide only when both are
            	// empty, so a town with no postcode still shows the empty postcode view.
            	if(fragment.transfer.pickupPostcode.isEmpty() && fragment.transfer.pickupTown.isEmpty()) {
            		view.findViewById(R.id.cpenganche).setVisibility(View.GONE);
            		view.findViewById(R.id.pobenganche).setVisibility(View.GONE);
            	} else {            		
            		view.findViewById(R.id.cpenganche).setVisibility(View.VISIBLE);
            		view.findViewById(R.id.pobenganche).setVisibility(View.VISIBLE);
            	}
    		}
    		
    		// This mirrors the "TI" block, using the drop fields and the "Desenganchas:" label,
    		// with the same visibility rules.
    		if(tarea.type.equals("TF")) {
            	((WAPTextView) view.findViewById(R.id.textoenganche)).setText("Desenganchas:");
            	((WAPTextView) view.findViewById(R.id.enganche)).setText(fragment.transfer.dropPlace);
            	((WAPTextView) view.findViewById(R.id.direccion1)).setText(fragment.transfer.dropRoad1);
            	((WAPTextView) view.findViewById(R.id.direccion2)).setText(fragment.transfer.dropRoad2);
            	
            	if(fragment.transfer.dropRoad1.isEmpty())
            		view.findViewById(R.id.direccion1).setVisibility(View.GONE);
            	else
            		view.findViewById(R.id.direccion1).setVisibility(View.VISIBLE);
            	
            	if(fragment.transfer.dropRoad2.isEmpty())
            		view.findViewById(R.id.direccion2).setVisibility(View.GONE);
            	else
            		view.findViewById(R.id.direccion2).setVisibility(View.VISIBLE);
            	
            	((WAPTextView) view.findViewById(R.id.cpenganche)).setText(fragment.transfer.dropPostcode);
            	((WAPTextView) view.findViewById(R.id.pobenganche)).setText(fragment.transfer.dropTown);
            	
            	if(fragment.transfer.dropPostcode.isEmpty() && fragment.transfer.dropTown.isEmpty()) {
            		view.findViewById(R.id.cpenganche).setVisibility(View.GONE);
            		view.findViewById(R.id.pobenganche).setVisibility(View.GONE);
            	} else {            		
            		view.findViewById(R.id.cpenganche).setVisibility(View.VISIBLE);
            		view.findViewById(R.id.pobenganche).setVisibility(View.VISIBLE);
            	}
    		}
    	} else {
    		// Both layouts' visibilities are set on every bind, so the row never keeps the layout
    		// of an earlier binding.
    		view.findViewById(R.id.tareatransbordo).setVisibility(View.GONE);
    		view.findViewById(R.id.tareanormal).setVisibility(View.VISIBLE);
    		
	    	// Any type other than "C" is shown as Descarga.
	    	if(tarea.type.equals("C")) {
	    		((WAPTextView) view.findViewById(R.id.tipo)).setText("Carga");
	    	} else {
	    		((WAPTextView) view.findViewById(R.id.tipo)).setText("Descarga");
	    	}
	    	
	    	((WAPTextView) view.findViewById(R.id.lugar)).setText(tarea.placeName);
	    	
	    	// An empty departureTime hides the schedule block and skips the text below.
	    	if(tarea.departureTime.isEmpty())
	    		view.findViewById(R.id.llHorario).setVisibility(View.GONE);
	    	
	    	if(!tarea.departureTime.isEmpty()) {
	    		if(!tarea.arrivalTime.isEmpty()) {
		    		// Each time is split at spaces into a date part and a time part. Departure "D
		    		// 08:00" with arrival "D 10:30" gives "D de 08:00 a 10:30". If the date parts
		    		// differ, the full departure is followed by " a " and the arrival's time part.
		    		// Whenever the strings differ, both must contain a space, because index 1 of
		    		// the split is read.
		    		if(tarea.departureTime.split(" ")[0].equals(tarea.arrivalTime.split(" ")[0])) {
		    			// If the two strings are identical, only the date part is shown.
		    			if(tarea.departureTime.equals(tarea.arrivalTime))
		    				((WAPTextView) view.findViewById(R.id.horario)).setText(String.format("%s", tarea.departureTime.split(" ")[0]));
		    			else
		    				((WAPTextView) view.findViewById(R.id.horario)).setText(String.format("%s de %s a %s", tarea.departureTime.split(" ")[0], tarea.departureTime.split(" ")[1], tarea.arrivalTime.split(" ")[1]));
		    		} else {
		    			((WAPTextView) view.findViewById(R.id.horario)).setText(String.format("%s a %s", tarea.departureTime, tarea.arrivalTime.split(" ")[1]));
		    		}
	    		} else {
	    			((WAPTextView) view.findViewById(R.id.horario)).setText(tarea.departureTime);
	    		}
	    	}
	    	
	    	// The route option is a view in the activity, not in the row. Only latitude is
	    	// checked, and exactly 0 hides it.
	    	if(tarea.latitude == 0)
	    		fragment.getActivity().findViewById(R.id.llRuta).setVisibility(View.GONE); // Ocultar
		    else
		    	fragment.getActivity().findViewById(R.id.llRuta).setVisibility(View.VISIBLE); // Mostrar 
	    	// A finished of "S" marks the task done and shows its real time from realTime.
	    	if(tarea.finished.equals("S")) {
	    		view.findViewById(R.id.llreal).setVisibility(View.VISIBLE);
	    		((WAPTextView) view.findViewById(R.id.real)).setText(tarea.realTime);
	    	} else {
	    		view.findViewById(R.id.llreal).setVisibility(View.GONE);
	    	}
    	
    		// A new listener is attached on every bind, and only normal rows get one here.
    		view.findViewById(R.id.tarea_layout).setOnClickListener(new TareaItemClickListener(this));
    	}
    }

    @Override
    public void bindView(Object obj, View view) {
        // Every item must be a Journey, otherwise the cast throws ClassCastException.
        Journey tarea = (Journey) obj;
        bindTarea(tarea, view);
    }
}
