/*
 * Shows statistics for one service: the day and hour span between its start and end, the raw dates
 * and times, and the kilometres covered. newInstance stores the service directly in the servicio
 * field, so it must be called before onCreateView reads it.
 */
package com.unicom.wap.incidencia;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Incident;
import com.unicom.wap.ui.WAPTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EstadisticasFragment extends Fragment {
	
	Incident servicio;
	
	public static EstadisticasFragment newInstance(Incident servicio) {
		EstadisticasFragment f = new EstadisticasFragment();
		f.servicio = servicio;
		return f;
	}
	
	// Whole days and whole hours between two "dd/MM/yy HH:mm" timestamps
	private String[] calculateDaysAndHours(String startDate, String endDate){
		Date dateStart=null;
		Date dateEnd=null;
		// Expects a date, one space and a time; text without a space makes index [1] throw
		// ArrayIndexOutOfBoundsException.
		String[] dateStartString =  startDate.split(" ")[0].split("/");
		String[] dateEndString =  endDate.split(" ")[0].split("/");
		String[] timeStartString =  startDate.split(" ")[1].split(":");
		String[] timeEndString =  endDate.split(" ")[1].split(":");
		SimpleDateFormat sdf;
		long diff;
		long diffDays;
		long diffHours;
		sdf = new SimpleDateFormat("dd/MM/yy HH:mm");
		try {
			// Only the first two time fields are rejoined, so seconds are dropped, e.g. "05/03/21
			// 08:30:15" parses as 08:30.
			dateStart = sdf.parse(dateStartString[0]+"/"+dateStartString[1]+"/"+dateStartString[2]+" "+timeStartString[0]+":"+timeStartString[1]);
			dateEnd = sdf.parse(dateEndString[0]+"/"+dateEndString[1]+"/"+dateEndString[2]+" "+timeEndString[0]+":"+timeEndString[1]);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		diff = dateEnd.getTime() - dateStart.getTime();
		// Both values are whole divisions of the same difference, so hours is the total, not the
		// remainder after days. For example, 05/03/21 08:00 to 07/03/21 14:30 is 54.5 h, giving 2
		// days and 54 hours.
		diffDays = diff / DateUtils.DAY_IN_MILLIS;
		diffHours = diff / DateUtils.HOUR_IN_MILLIS;
		return new String[] {String.valueOf(diffDays), String.valueOf(diffHours)};
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Title bar shows "Estadísticas" with the back image on the right.
		View view = inflater.inflate(R.layout.servicios_estadisticas, null);
		
		AppHelper.setTitleText(getActivity(), "Estadísticas");
		AppHelper.setTitleLeftImage(getActivity(), 0);
		AppHelper.setTitleRightImage(getActivity(), R.drawable.atras, 1);
		
		((WAPTextView) view.findViewById(R.id.cabecerafechas)).setText("Fechas - "+calculateDaysAndHours(servicio.startDate, servicio.endDate)[0]+" días");
		((WAPTextView) view.findViewById(R.id.fechainicio)).setText(servicio.startDate.split(" ")[0]);
		((WAPTextView) view.findViewById(R.id.fechafin)).setText(servicio.endDate.split(" ")[0]);
		
		((WAPTextView) view.findViewById(R.id.cabecerahoras)).setText("Horas - "+calculateDaysAndHours(servicio.startDate, servicio.endDate)[1]+" horas");
		((WAPTextView) view.findViewById(R.id.horainicio)).setText(servicio.startDate.split(" ")[1]);
		((WAPTextView) view.findViewById(R.id.horafin)).setText(servicio.endDate.split(" ")[1]);
		
		((WAPTextView) view.findViewById(R.id.cabecerakilometros)).setText("Kilómetros - "+String.valueOf(servicio.endKm-servicio.startKm)+" kms.");
		((WAPTextView) view.findViewById(R.id.kminicio)).setText(""+servicio.startKm);
		((WAPTextView) view.findViewById(R.id.kmfin)).setText(""+servicio.endKm);
		
		((ActividadPrincipal)getActivity()).setCurrentScreen(3);
		
		return view;
	}
}
