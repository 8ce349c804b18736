/*
 * Lists the stored incidences and lets the user select, edit, delete or add one. onCreateView
 * inflates the screen and sets the title bar. It then loads the incidences into an
 * IncidenceListAdapter and wires the edit, delete and new buttons. The listeners and the adapter
 * read and write this fragment's package-private fields, chiefly adapter and selectedPosition.
 * onDestroy cancels the pending requests of httpClient, which the delete listener also uses.
 */
package com.unicom.wap.incidencia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.Station;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class IncidenceListFragment extends Fragment 
{
	AsyncHttpClient httpClient = new AsyncHttpClient();
	ListView listView;
	ObjectListAdapter adapter;
	/**
	 * Position of the selected row, or -1 when there is none. It outlives the view, so a recreated
	 * view shows the options bar again if a row was still selected.
	 */
	int selectedPosition = -1;
	int taskId;
	
	public static IncidenceListFragment newInstance(int id){
    	IncidenceListFragment myFragment = new IncidenceListFragment();
    	myFragment.taskId = id;
    	return myFragment;
    }	
    
    /**
     * Builds the delete-request body with the incidence id under CODINC and the token under TOKEN.
     * A JSONException is swallowed, and the body keeps only the keys already put.
     */
    JSONObject buildRequestBody(String token, int id)
	{
		JSONObject body = new JSONObject();

        try {
	    	body.put("CODINC", id);
	    	body.put("TOKEN",token);
		} catch (JSONException e) {}

		return body;
	}
    
    private void loadIncidences(){
    	// The call takes no taskId, so this method applies no filter by task.
    	ArrayList<Station> incidencias = AppHelper.getMainController(this.getActivity()).getAllIncidents();
    	// A new adapter is built on each call, so the delete handler's reset of the ListView
    	// adapter and this load both start from the same adapter field.
    	adapter = new IncidenceListAdapter(this, this.getActivity(), R.layout.incidencias_item, incidencias);
    	listView.setAdapter(adapter);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.tarea_incidencias, null);
		
		AppHelper.setTitleText(this.getActivity(), "Incidencias");
		AppHelper.setTitleLeftImage(this.getActivity(),R.drawable.nuevo);		
		AppHelper.setTitleRightImage(this.getActivity(),R.drawable.atras,1);
		
		listView = (ListView) view.findViewById(R.id.lista);

		// The spacer footer, padded 70, and the zero-padded header are added only while the list
		// has no header views, which keeps them from being added twice.
		if( listView.getHeaderViewsCount() == 0){
			View footer = AppHelper.createTopPaddedLayout(this.getActivity(), 70);
			listView.addFooterView(footer, null, false);
			View header = AppHelper.createTopPaddedLayout(this.getActivity(), 0);
			listView.addHeaderView(header, null, false);
		}
		
		/*procesar si se muestran las opciones de borrar y modificar, al seleccionar cada item */
		if(selectedPosition == -1)
			view.findViewById(R.id.llOpciones).setVisibility(View.GONE);
		else
			view.findViewById(R.id.llOpciones).setVisibility(View.VISIBLE);
		
		
		// Loading runs after selectedPosition is read for the options bar, so a kept selection is
		// highlighted when the rows bind.
		loadIncidences();
	
		ActividadPrincipal act = (ActividadPrincipal)this.getActivity();
    	act.setCurrentScreen(3);
		
		// The new-incidence button is looked up through getActivity(), not in this fragment's view. Its
		// listener is replaced each time the view is created.
		getActivity().findViewById(R.id.imgtitulod).setOnClickListener(new NewIncidenceClickListener(this));
		
		view.findViewById(R.id.llBotonEditar).setOnClickListener(new EditIncidenceClickListener(this));
		
		view.findViewById(R.id.llBotonBorrar).setOnClickListener(new DeleteIncidenceClickListener(this));
	
		return view;
	}	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel the requests still pending for this screen
		if( httpClient != null)
			httpClient.cancelRequests(this.getActivity(),true);
	}
    
}
