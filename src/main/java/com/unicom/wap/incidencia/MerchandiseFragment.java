/*
 * Shows the goods part of a task. It displays two goods entries, each with a name, weight,
 * packaging, package count and volume, plus the documents text. All of these values come from the
 * Journey passed to the constructor.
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

public class MerchandiseFragment extends Fragment
{
    /**
     * Set only by the constructor. onCreateView dereferences it, so it must be non-null.
     */
    Journey task;
    
    /**
     * This is the only constructor declared, and it takes the task directly;
     * TaskDetailResponseHandler creates the fragment through it.
     */
    public MerchandiseFragment( Journey task){
    	this.task=task;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		
		// The weight, package and volume fields go through String.valueOf before display. Names,
		// packaging and documents are set unchanged.
		View mercanciaView = inflater.inflate(R.layout.tarea_detalles_mercancia, null);
	   
		
		((WAPTextView)mercanciaView.findViewById(R.id.nommer1)).setText(task.firstName);
		((WAPTextView)mercanciaView.findViewById(R.id.peso1)).setText(String.valueOf(task.firstWeight));
		((WAPTextView)mercanciaView.findViewById(R.id.nomenv1)).setText(task.firstPackaging);
		((WAPTextView)mercanciaView.findViewById(R.id.numenv1)).setText(String.valueOf(task.firstPackages));
		((WAPTextView)mercanciaView.findViewById(R.id.volumen1)).setText(String.valueOf(task.firstVolume));
		
		((WAPTextView)mercanciaView.findViewById(R.id.nommer2)).setText(task.secondName);
		((WAPTextView)mercanciaView.findViewById(R.id.peso2)).setText(String.valueOf(task.secondWeight));
		((WAPTextView)mercanciaView.findViewById(R.id.nomenv2)).setText(task.secondPackaging);
		((WAPTextView)mercanciaView.findViewById(R.id.numenv2)).setText(String.valueOf(task.secondPackages));
		((WAPTextView)mercanciaView.findViewById(R.id.volumen2)).setText(String.valueOf(task.secondVolume));
		
		((WAPTextView)mercanciaView.findViewById(R.id.documentos)).setText(task.documents);
		
		return mercanciaView;
	}	
    
    
}
