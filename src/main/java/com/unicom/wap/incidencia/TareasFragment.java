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
import com.unicom.wap.model.Journey;
import com.unicom.wap.model.Transfer;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the tasks of one service, with optional start and end rows, and drives the option bar for
 * the selected row.
 */
public class TareasFragment extends Fragment {
	ListView listView;
	int servicioId = 0;
	Transfer transfer;
	ObjectListAdapter adapter;
	/**
	 * -1 means no row is selected. Otherwise it is an adapter index, and any "TI" start row sits
	 * at 0.
	 */
	int selectedPosition = -1;
	AsyncHttpClient client = new AsyncHttpClient();
	public boolean editable = false;
	
    
	/**
	 * serviceStatus must not be null. An empty string leaves the fragment read-only; any other value
	 * makes it editable.
	 */
	public static TareasFragment newInstance(int servicioId, String serviceStatus) {
		TareasFragment fragment = new TareasFragment();
		fragment.servicioId = servicioId;
		
		if(serviceStatus.equals(""))
			fragment.editable = false;
		else
			fragment.editable = true;
		
		return fragment;
	}
	
	private void actualizarServicio(int id) {
		// Crear el objetoa JSON
		JSONObject obj = new JSONObject();
		// A JSONException here is swallowed, so the request is still sent with whatever keys were
		// already set.
		try {
			obj.put("TIPO", "S");
			obj.put("CODSER", id);
			obj.put("TOKEN", AppHelper.getAccessToken(getActivity()));
		} catch (JSONException ex) {
		}

		// preparar request
		client.post(getActivity().getBaseContext(),
				 AppHelper.buildUrl("actualizarservicio"),
				 AppHelper.toStringEntity(obj),
			     "application/json",
				 new ActualizarServicioHandler(this));
	}
	
	private void cargarTareas() {
		// Cargar tareas
		transfer = AppHelper.getMainController(getActivity()).getTransfer(servicioId);
		ArrayList<Journey> tareas = AppHelper.getMainController(getActivity()).getTasksByService(servicioId);
		
		if(transfer != null) {
			// These rows are not stored journeys. TareaAdapter recognises them only by the titles
			// "TI" and "TF".
			Journey tareaInicio = new Journey(); tareaInicio.type = "TI";
			Journey tareaFin = new Journey(); tareaFin.type = "TF";
			// An "S" flag puts the start row first and the end row last. With three journeys and
			// both flags set there are five rows, and position 1 is the first real journey.
			if(transfer.pickup.equals("S"))
				tareas.add(0, tareaInicio);
			if(transfer.drop.equals("S"))
				tareas.add(tareas.size(), tareaFin);
		}
		
		// The option bar is looked up outside this fragment's view and may be absent, hence the
		// null check.
		if(tareas.size() == 0 && getActivity().findViewById(R.id.llOpciones) != null)
			getActivity().findViewById(R.id.llOpciones).setVisibility(View.GONE);
		
		adapter = new TareaAdapter(this, getActivity(), R.layout.tareas_item, tareas);
		listView.setAdapter(adapter);
		
		// Seleccionar la última tarea seleccionada si la lista se actualiza
		if(selectedPosition != -1)
			listView.setSelection(selectedPosition);
	}
	
		@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.tareas, null);
		
		// Configurar barra de título
		AppHelper.setTitleText(getActivity(), "Tareas");
		AppHelper.setTitleLeftImage(getActivity(), 0);
		AppHelper.setTitleRightImage(getActivity(), R.drawable.atras, 1);
		
		// Configurar listado
    	listView = (ListView) view.findViewById(R.id.lista);

    	// Configurar el listview
		if(listView.getHeaderViewsCount() == 0) {
			// Padding de 70
			listView.addFooterView(AppHelper.createTopPaddedLayout(getActivity(), 70), null, false);
			// Padding de 0
			listView.addHeaderView(AppHelper.createTopPaddedLayout(getActivity(), 0), null, false);
		}
		
		// Asignar listeners de pulsacion
		view.findViewById(R.id.llBotonEstado).setOnClickListener(new EstadoClickListener(this));
		view.findViewById(R.id.llBotonDetalles).setOnClickListener(new DetallesClickListener(this));
		view.findViewById(R.id.llBotonIncidencias).setOnClickListener(new IncidenciasClickListener(this));
		view.findViewById(R.id.llBotonImagenes).setOnClickListener(new ImagenesClickListener(this));
		view.findViewById(R.id.llBotonRuta).setOnClickListener(new RutaClickListener(this));
		
		// Actualizar el label
		((ActividadPrincipal) getActivity()).setCurrentScreen(3);
		
		return view;
	}
	
	/**
	 * Refreshes the stored journeys. The "TI"/"TF" rows that cargarTareas placed stay first and
	 * last, so selectedPosition keeps pointing at the same row.
	 */
	public void actualizarLista() {
		// Actualizar el listado
		ArrayList<Journey> tareas = AppHelper.getMainController(getActivity()).getTasksByService(servicioId);
		if(transfer != null && transfer.pickup.equals("S"))
			tareas.add(0, (Journey) adapter.getItem(0));
		if(transfer != null && transfer.drop.equals("S"))
			tareas.add((Journey) adapter.getItem(adapter.getCount() - 1));
		
		if(tareas.size() == 0 && getActivity().findViewById(R.id.llOpciones) != null)
			getActivity().findViewById(R.id.llOpciones).setVisibility(View.GONE);
		
		adapter.setItems(tareas);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * A null tarea is ignored. Otherwise realTime and finished are copied into the row at
	 * selectedPosition, which must hold a Journey.
	 */
	public void guardarTarea(Journey tarea) {
		if(tarea != null) {
			// Obtener la tarea seleccionada
			Journey seleccionada = (Journey) adapter.getItem(selectedPosition);
			seleccionada.realTime = tarea.realTime;
			seleccionada.finished = tarea.finished;
			AppHelper.getMainController(getActivity()).updateTask(seleccionada);
			adapter.notifyDataSetChanged();
			
			// Comprobar si se han completado todas las tareas
			int contador = 0;
			// The service counts as complete when every task row has finished "S"; the start and end
			// rows are no tasks and do not hold it back.
			for(int i=0; i<adapter.getCount(); i++) {
				Journey t = (Journey) adapter.getItem(i);
				if(t.type.startsWith("T") || t.finished.equals("S"))
					contador++;
			}
			
			// Marks the service complete locally, posts it, then asks whether to finish. "No" runs
			// an empty listener.
			if(contador == adapter.getCount()) {
				AppHelper.getMainController(getActivity()).updateServiceTasks(servicioId, "S");
				// Mandar por POST para indicar la finalización de todas las tareas del transfer
				actualizarServicio(servicioId);
				
				AppHelper.showConfirmDialog(getActivity(),
	    				"Finalización de servicio",
	    				"Has finalizado todas las tareas. ¿Deseas finalizar el servicio?",
	    				new FinalizarServicioListener(this),
	    				new NoOpClickListener(this));
			} else {
				AppHelper.getMainController(getActivity()).updateServiceTasks(servicioId, "N");
			}
		}
	}

		
	@Override
	public void onResume() {
		super.onResume();
		
		// Cargar las ultimas tareas
		cargarTareas();
		
		// With nothing selected, a read-only fragment prompts to start the service, and the
		// options stay hidden either way.
		if(selectedPosition == -1) {
			// El transfer no está iniciado
			if(!editable)
				AppHelper.showConfirmDialog(getActivity(),
						"Información",
	        			"El servicio de las tareas no está iniciado, debes iniciarlo para editar las tareas. ¿Desea iniciarlo?",
						new InicioFinClickListener(this),
						new CancelarClickListener(this));
			
			// Ocultar las opciones
			getActivity().findViewById(R.id.llOpciones).setVisibility(View.GONE);
		} else {
			// Mostrar las opciones
			
			// Obtener la tarea seleccionada
			Journey seleccionada = (Journey) adapter.getItem(selectedPosition);
			
			// Comprobar si la tarea tiene coordenadas
			if(seleccionada.latitude == 0 && seleccionada.longitude == 0)
				getActivity().findViewById(R.id.llRuta).setVisibility(View.GONE); // Ocultar
			else
				getActivity().findViewById(R.id.llRuta).setVisibility(View.VISIBLE); // Mostrar
			
			// Estado, Imagenes and Incidencias are offered only when editable.
			// TareaItemClickListener applies the same rule.
			if(editable) {
				getActivity().findViewById(R.id.llEstado).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.llImagenes).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.llIncidencias).setVisibility(View.VISIBLE);
			} else {
				getActivity().findViewById(R.id.llEstado).setVisibility(View.GONE);
				getActivity().findViewById(R.id.llImagenes).setVisibility(View.GONE);
				getActivity().findViewById(R.id.llIncidencias).setVisibility(View.GONE);
			}

		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Cancelar las peticiones realizadas
		if(client != null)
			client.cancelRequests(getActivity(), true);
	}
}
