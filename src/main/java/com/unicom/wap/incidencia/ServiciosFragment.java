/*
 * Main screen listing services. It loads every stored service into a ServicioAdapter and keeps the
 * chosen index in selectedPosition, which all button listeners read. updateItem copies dates,
 * kilometres and status into the selected service, saves it and rebuilds the list.
 * sendUpdateService posts a "P" update whose callback deletes the service locally. onResume
 * restores the selection from the "actservicio" preference, may reopen the end dialog, then clears
 * both preferences.
 */
package com.unicom.wap.incidencia;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpClient;
import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.dialogs.ServiceStartEndDialog;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.helpers.ObjectListAdapter;
import com.unicom.wap.model.Incident;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiciosFragment extends Fragment {
	
	ListView listView;
	ObjectListAdapter adapter;
	/**
	 * -1 means no selection; listeners use this index directly on the adapter.
	 */
	int selectedPosition=-1;
	
	AsyncHttpClient httpClient = new AsyncHttpClient();
	

	
	/**
	 * Request body has the keys TOKEN, CODSER and TIPO; on JSONException it keeps whatever keys
	 * were already added.
	 */
	private JSONObject buildRequestJson(int serviceId, String status){

		JSONObject requestJson = new JSONObject();
		try {
			requestJson.put("TOKEN", AppHelper.getAccessToken(getActivity()));
			requestJson.put("CODSER", serviceId);
			requestJson.put("TIPO", status);
		} catch (JSONException e) {

		}
		return requestJson;
	}
	void sendUpdateService(int serviceId){

		JSONObject requestJson = buildRequestJson(serviceId, "P");
		// For service 42 this posts {"TOKEN":…, "CODSER":42, "TIPO":"P"} as application/json, and
		// the callback gets the same id.
		httpClient.post(getActivity().getBaseContext(), AppHelper.buildUrl("actualizarservicio"), AppHelper.toStringEntity(requestJson),"application/json",new ActualizarServicioCallback(this,serviceId));


	}

	
	void openTareas(Incident servicio){
		((ActividadPrincipal)getActivity()).showFragment(TareasFragment.newInstance(servicio.id,servicio.status));
	}

	
	/**
	 * Builds a new adapter each time and replaces the adapter field the listeners read, then
	 * scrolls to the saved selection.
	 */
	private void refreshList(){
		
		ArrayList<Object> listaServicios = AppHelper.getMainController(getActivity()).getAllServices();
		
		// An empty list hides the options panel; the null check covers an activity layout without
		// that view.
		if(listaServicios.size()==0 && getActivity().findViewById(R.id.llOpciones)!=null){
			getActivity().findViewById(R.id.llOpciones).setVisibility(View.GONE);
		}

		
		adapter = new ServicioAdapter(this, getActivity(), R.layout.servicios_item, listaServicios);
		listView.setAdapter(adapter);
		
		if(selectedPosition!=-1){
			listView.setSelection(selectedPosition);
		}
		
	}

	
	void openEstadisticas(Incident servicio) {
		((ActividadPrincipal)getActivity()).showFragment(EstadisticasFragment.newInstance(servicio));
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.servicios, null);

		AppHelper.setTitleText(getActivity(), "Servicios");
		AppHelper.setTitleLeftImage(getActivity(), 0);
		AppHelper.setTitleRightImage(getActivity(), R.drawable.menu, 0);

		AppHelper.getDrawer(getActivity()).attachView(view.findViewById(R.id.llOpciones));

		listView = (ListView) view.findViewById(R.id.lista);
		// Spacer header and footer are added only while the list has no header.
		if (listView.getHeaderViewsCount() == 0){
			listView.addFooterView(AppHelper.createTopPaddedLayout(getActivity(), 70), null, false);
			listView.addHeaderView(AppHelper.createTopPaddedLayout(getActivity(), 0), null, false);
		}
		

		((ActividadPrincipal)getActivity()).refreshMenu();
		((ActividadPrincipal)getActivity()).setCurrentScreen(0);
		
		// Each button gets a listener holding this fragment, so all of them act on
		// selectedPosition at click time.
		view.findViewById(R.id.llBotonTareas).setOnClickListener(new TareasClickListener(this));
		
		view.findViewById(R.id.llBotonInicio).setOnClickListener(new InicioClickListener(this));

		view.findViewById(R.id.llBotonFin).setOnClickListener(new FinClickListener(this));

		view.findViewById(R.id.llBotonEstadísticas).setOnClickListener(new EstadisticasClickListener(this));

		view.findViewById(R.id.llBotonProcesar).setOnClickListener(new ProcesarClickListener(this));
		
		
		return view;
	}

	
	/**
	 * Unlike refreshList, it reuses the current adapter, so refreshList must already have created
	 * it (onResume does).
	 */
	public void refreshServicios(){
		
		ArrayList<Object> listaServicios = AppHelper.getMainController(getActivity()).getAllServices();
		if(listaServicios.size()==0 && getActivity().findViewById(R.id.llOpciones)!=null){
			getActivity().findViewById(R.id.llOpciones).setVisibility(View.GONE);
		}
		adapter.setItems(listaServicios);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	
	/**
	 * A null service is ignored, and selectedPosition must be valid. After refreshList the item is
	 * read again at the same index, so the buttons follow the stored status. For example, "I"
	 * shows End and hides Send, while "F" shows both.
	 */
	public  void updateItem(Incident servicio, String status){

		if(servicio!=null){
			Incident servicioActualizado = (Incident) adapter.getItem(selectedPosition);
			servicioActualizado.startKm = servicio.startKm;
			servicioActualizado.startDate = servicio.startDate;
			servicioActualizado.endKm = servicio.endKm;
			servicioActualizado.endDate = servicio.endDate;
			servicioActualizado.status = status;

			AppHelper.getMainController(getActivity()).updateService(servicioActualizado);


			refreshList();

			servicioActualizado = (Incident) adapter.getItem(selectedPosition);
			if(servicioActualizado.status.equals(""))getActivity().findViewById(R.id.llFin).setVisibility(View.GONE); else getActivity().findViewById(R.id.llFin).setVisibility(View.VISIBLE);
			if(servicioActualizado.status.equals("F"))getActivity().findViewById(R.id.llProcesar).setVisibility(View.VISIBLE); else getActivity().findViewById(R.id.llProcesar).setVisibility(View.GONE);


		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshList();
		
		// Reselect the service that was active before leaving the screen
		String idServicio = AppHelper.loadPreference(getActivity(), "actservicio");
		// Integer.parseInt throws NumberFormatException for a non-numeric saved id.
		if (idServicio!=null && !idServicio.isEmpty()){
			
			// Reset first, so an id matching no item leaves nothing selected.
			selectedPosition=-1;
			int actId = Integer.parseInt(idServicio);
			for(int i=0; i<adapter.getCount(); i++){
				Incident serv = (Incident) adapter.getItem(i);
				if (serv.id==actId){
					selectedPosition=i;
					break;
				}
			}
			adapter.notifyDataSetChanged();
		}
		
		// With no selection the whole options panel is hidden; otherwise End and Send follow the
		// selected status.
		if(selectedPosition==-1)getActivity().findViewById(R.id.llOpciones).setVisibility(View.GONE); else {
			Incident servicioActualizado = (Incident) adapter.getItem(selectedPosition);
			if(servicioActualizado.status.equals(""))getActivity().findViewById(R.id.llFin).setVisibility(View.GONE); else getActivity().findViewById(R.id.llFin).setVisibility(View.VISIBLE);
			if(servicioActualizado.status.equals("F"))getActivity().findViewById(R.id.llProcesar).setVisibility(View.VISIBLE); else getActivity().findViewById(R.id.llProcesar).setVisibility(View.GONE);

		}
		// A pending "F" state reopens the start/end dialog for the selected service, using the
		// same tag as the buttons. With no service selected (its id matched no item) there is
		// nothing to end.
		if(selectedPosition != -1 && AppHelper.loadPreference(getActivity(), "estadoservicio").equals("F")){		
			DialogFragment fragmentoModal;
			Incident servicioActualizado = (Incident) adapter.getItem(selectedPosition);
			fragmentoModal = ServiceStartEndDialog.newInstance("F", servicioActualizado); 
			fragmentoModal.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
			fragmentoModal.show(getActivity().getSupportFragmentManager(), "ServiciosDatosInicioFin");
		}
		// Both preferences are cleared after use, so the restore and the dialog happen once per
		// saved value.
		AppHelper.savePreference(getActivity(), "actservicio", "");
		AppHelper.savePreference(getActivity(), "estadoservicio", "");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Asks the client to cancel requests registered for the activity, interrupting ones
		// already running.
		if(httpClient!=null)httpClient.cancelRequests(getActivity(), true);
	}



}
