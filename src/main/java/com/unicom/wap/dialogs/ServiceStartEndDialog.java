/*
 * Edits the start or end date, time and mileage of an Incident service, with type choosing which.
 * onCreateView seeds the pickers and fields from the service and binds the buttons to
 * package-private listeners that read this fragment's fields. ServiceSaveListener checks the input
 * and posts it. ServiceResetListener posts a reset. ServiceCancelListener notifies the list. The
 * date and time listeners show pickers whose results return through onDateSet and onTimeSet into
 * the button labels. Both requests share httpClient. progressDialog is set by the save listener
 * and cleared by its handler.
 */
package com.unicom.wap.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Incident;
import com.unicom.wap.ui.WAPButton;
import com.unicom.wap.ui.WAPEditText;
import com.unicom.wap.ui.WAPTextView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceStartEndDialog extends DialogFragment implements DatePickerDialog.OnDateSetListener,
        TimePickerDialog.OnTimeSetListener {

    /**
     * type and service must be set through newInstance before the view is built, because
     * onCreateView reads service.status and its dates without null checks.
     */
    String type = null;
    Incident service = null;
    DialogFragment progressDialog = null;
    /**
     * The save and reset listeners both post through this one client, and onDestroy cancels its
     * pending requests.
     */
    AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * Both listeners are created at field initialisation with this, so they already exist when
     * onCreateView binds them.
     */
    View.OnClickListener saveListener = new ServiceSaveListener(this);
    View.OnClickListener resetListener = new ServiceResetListener(this);

    public static ServiceStartEndDialog newInstance(String type, Incident service) {

        ServiceStartEndDialog fragment = new ServiceStartEndDialog();

        fragment.type = type;
        fragment.service = service;
        fragment.setHasOptionsMenu(true);

        return fragment;
    }

    // Start ("I") sends departure data, end ("F") sends arrival data
    final JSONObject buildJsonParams(String token, String type, int serviceId, String date, int km) {

        JSONObject dataObj = new JSONObject();

        try {

            dataObj.put("TIPO", type);
            dataObj.put("CODSER", serviceId);

            if (type.equals("I")) {
                dataObj.put("SALIDA", date);
                dataObj.put("KMINI", km);
            }

            // For example, type F, id 42 and km 1250 give TIPO F, CODSER 42, LLEGADA with the date
            // text, KMFIN 1250 and TOKEN.
            if (type.equals("F")) {
                dataObj.put("LLEGADA", date);
                dataObj.put("KMFIN", km);
            }

            dataObj.put("TOKEN", token);

        } catch (JSONException jsonEx) {

        }

        // If a put throws, the object is returned with whatever keys were added before it.
        return dataObj;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.servicios_iniciofin, null);
        Calendar calendar = Calendar.getInstance();

        // A service whose status already matches the type reopens at its stored dd/MM/yyyy HH:mm date;
        // otherwise the pickers start at the current time.
        if (type == "I")
            calendar = service.status.equals("I") ? AppHelper.parseDate(service.startDate, "dd/MM/yyyy HH:mm") : Calendar.getInstance();

        if (type == "F")
            calendar = service.status.equals("F") ? AppHelper.parseDate(service.endDate, "dd/MM/yyyy HH:mm") : Calendar.getInstance();

        // Calendar.MONTH is zero-based when passed here. onDateSet adds one when it writes the
        // label, so month 0 shows as 01.
        DatePickerDialog datePicker = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        // Both pickers are built fresh each time the view is created and handed to their
        // listeners, so they open at calendar's date and time.
        TimePickerDialog timePicker = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

        // noiniciar shows only on the start dialog of a service already of status "I".
        if (type == "I")
            if (!service.status.equals("I"))
                view.findViewById(R.id.noiniciar).setVisibility(View.GONE);
            else
                view.findViewById(R.id.noiniciar).setVisibility(View.VISIBLE);
        else
            view.findViewById(R.id.noiniciar).setVisibility(View.GONE);

        // The date label is the stored startDate text up to its first space, not calendar. The
        // time label comes from calendar. startDate must not be null.
        if (type == "I") {

            ((WAPTextView) view.findViewById(R.id.titulo)).setText("Inicio del servicio");
            ((WAPButton) view.findViewById(R.id.selfecha)).setText(service.startDate.split(" ")[0]);
            ((WAPButton) view.findViewById(R.id.selhora)).setText(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));

            // A km of 0 counts as unset and leaves the field empty, which ServiceSaveListener's
            // digit check then rejects until the user fills it in.
            if (service.startKm != 0)
                ((WAPEditText) view.findViewById(R.id.kilometros)).setText(String.valueOf(service.startKm));

        }

        if (type == "F") {

            ((WAPTextView) view.findViewById(R.id.titulo)).setText("Fin del servicio");
            ((WAPButton) view.findViewById(R.id.selfecha)).setText(service.endDate.split(" ")[0]);
            ((WAPButton) view.findViewById(R.id.selhora)).setText(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));

            // endKm of 0 is likewise left blank. The end date label uses endDate up to its first
            // space, so endDate must not be null.
            if (service.endKm != 0)
                ((WAPEditText) view.findViewById(R.id.kilometros)).setText(String.valueOf(service.endKm));

        }

        // cancelar, selfecha and selhora get new listeners on each view creation, while aceptar
        // and noiniciar reuse the field listeners.
        view.findViewById(R.id.cancelar).setOnClickListener(new ServiceCancelListener(this));
        view.findViewById(R.id.aceptar).setOnClickListener(saveListener);
        view.findViewById(R.id.noiniciar).setOnClickListener(resetListener);
        view.findViewById(R.id.selfecha).setOnClickListener(new ServiceDateListener(this, datePicker));
        view.findViewById(R.id.selhora).setOnClickListener(new ServiceTimeListener(this, timePicker));

        return view;
    }

    /**
     * Writes the picked date into selfecha as dd/MM/yyyy. For example, dayOfMonth 5 and
     * monthOfYear 2 give a label starting 05/03/. ServiceSaveListener reads this label back as the
     * date.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int monthOfYear, int dayOfMonth) {

        ((WAPButton) getDialog().findViewById(R.id.selfecha)).setText(String.format("%02d/%02d/%04d", dayOfMonth, monthOfYear + 1, year));

    }

    /**
     * Writes HH:mm with two digits each, so 9 and 5 give 09:05. ServiceSaveListener joins it to
     * the date label with a space.
     */
    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {

        ((WAPButton) getDialog().findViewById(R.id.selhora)).setText(String.format("%02d:%02d", hourOfDay, minute));

    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // The dialog takes 80% of the screen width
            int displayWidth = (int) (getActivity().getBaseContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            // For example, widthPixels 1080 gives 864 pixels. A missing activity or dialog is
            // caught, and the size stays as it was.
            getDialog().getWindow().setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        } catch (Exception ex) {

        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending save or reset requests on this client are cancelled, with interruption allowed,
        // when the fragment is destroyed.
        if (httpClient != null)
            httpClient.cancelRequests(getActivity(), true);
    }
}
