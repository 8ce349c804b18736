/*
 * Shows the general data of one task. newInstance stores the Journey in a field, and onCreateView
 * copies its fields into the text views of the general-details layout. Those fields are the load
 * or unload type, the departure, arrival and real times, the place and full address, the contact
 * and the reference. The departure time fills both the date and the start fields.
 */
package com.unicom.wap.incidencia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.wap.R;
import com.unicom.wap.model.Journey;
import com.unicom.wap.ui.WAPTextView;

public class GeneralInfoFragment extends Fragment
{
	/**
	 * Set only through newInstance. onCreateView dereferences it straight away, so it must be
	 * non-null before the view is created.
	 */
	Journey task;
    
    /**
     * Creates the fragment and keeps the task in a plain field rather than in the arguments
     * Bundle.
     */
    public static GeneralInfoFragment newInstance(Journey task){
    	GeneralInfoFragment myFragment = new GeneralInfoFragment();
    	myFragment.task= task;
    	return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with a null root, so the container's layout parameters are not applied to the
		// root view.
		View generalview = inflater.inflate(R.layout.tarea_detalles_general, null);
	   
		// Only an exact "C" shows "Carga". Any other value, including an empty one, shows
		// "Descarga". A null type throws here.
		if(task.type.equals("C"))
			((WAPTextView)generalview.findViewById(R.id.tipo)).setText("Carga");
		else
			((WAPTextView)generalview.findViewById(R.id.tipo)).setText("Descarga");
		
		
		((WAPTextView)generalview.findViewById(R.id.fecha)).setText(task.departureTime);
		
		((WAPTextView)generalview.findViewById(R.id.inicio)).setText(task.departureTime);
		((WAPTextView)generalview.findViewById(R.id.fin)).setText(task.arrivalTime);
		((WAPTextView)generalview.findViewById(R.id.real)).setText(task.realTime);
		
		((WAPTextView)generalview.findViewById(R.id.lugar)).setText(task.placeName);
		((WAPTextView)generalview.findViewById(R.id.direccion)).setText(task.address);
		((WAPTextView)generalview.findViewById(R.id.codigopostal)).setText(task.postalCode);
		((WAPTextView)generalview.findViewById(R.id.poblacion)).setText(task.city);
		((WAPTextView)generalview.findViewById(R.id.provincia)).setText(task.province);
		((WAPTextView)generalview.findViewById(R.id.pais)).setText(task.country);
		
		((WAPTextView)generalview.findViewById(R.id.contacto)).setText(task.contact);
		((WAPTextView)generalview.findViewById(R.id.referencia)).setText(task.reference);
		
				
		return generalview;
	}	
    
    
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}
}
