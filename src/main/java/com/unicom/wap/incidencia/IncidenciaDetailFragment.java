/*
 * Form for creating or editing an incidence of a task, which is kept as a Station. onCreateView
 * sets the title, the spinners and a default amount, and onResume then either loads the stored
 * incidence into the views (mode 1) or wires date and time pickers that start at the current
 * moment. onDateSet and onTimeSet write the picked values back as button texts. saveIncidencia
 * reads the views, builds a Station, turns it into JSON and posts it with the shared client,
 * handing itself to the response handlers, and onDestroy cancels requests still running.
 */
package com.unicom.wap.incidencia;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.loopj.android.http.AsyncHttpClient;
import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Station;
import com.unicom.wap.ui.WAPButton;
import com.unicom.wap.ui.WAPEditText;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class IncidenciaDetailFragment extends Fragment implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener, ActionHandler {
    /**
     * Replaced by each save and read by buildIncidenciaJson, so it must be set before the JSON is
     * built; in edit mode populateFields first loads it from the main controller.
     */
    Station incidencia;
    Spinner sobreSpinner;
    Spinner conceptoSpinner;
    /**
     * 0 means a new incidence, both for the title and for saveIncidencia; onResume loads stored
     * data only when the value is exactly 1.
     */
    int mode = 0;
    /**
     * Used by populateFields to look up the stored incidence, and sent as its id when editing; new
     * incidences are sent with id 0.
     */
    int incidenceId = 0;
    /**
     * Stored in every Station built here and sent as CODTAR.
     */
    int taskId = 0;
    /**
     * Set when a request starts and handed, with this fragment, to the response handlers.
     */
    DialogFragment progressDialog = null;
    /**
     * The spinner position indexes this array directly when saving, and populateFields matches
     * stored subjects against it by exact text, so the adapter order and these strings must stay
     * in step.
     */
    final String[] sobreOptions = {"Vehiculo", "Remolque", "Chofer", "Transportista", "Cliente"};
    /**
     * Its last entry is the free-text choice: populateFields selects the final position for any
     * concept starting with "+", so "Varios" must stay last.
     */
    final String[] conceptoOptions = {"Multa de trafico", "Rueda pinchada", "Mercancia dañada", "Mercancia incompleta", "Avería motor", "Falta cobro", "Carga dañada", "Varios"};

    /**
     * One client per fragment, so onDestroy can cancel this screen's requests.
     */
    AsyncHttpClient client = new AsyncHttpClient();

    /**
     * When editing, incidenceId both loads the stored incidence and becomes its id in the request.
     */
    public static IncidenciaDetailFragment newInstance(int mode, int incidenceId, int taskId) {
        IncidenciaDetailFragment fragment = new IncidenciaDetailFragment();
        fragment.mode = mode;
        fragment.incidenceId = incidenceId;
        fragment.taskId = taskId;
        return fragment;
    }

    /**
     * FECHA joins date and time with a space, so date text D and time "14:05" give "D 14:05";
     * CODTAR comes from the fragment's taskId rather than from the station, and IMPORTE is sent as
     * a number.
     */
    private JSONObject buildIncidenciaJson(String token) {
        JSONObject json = new JSONObject();
        try {
            json.put("CODINC", this.incidencia.id);
            json.put("CONCEPTO", this.incidencia.concept);
            json.put("SOBRE", this.incidencia.subject);
            json.put("FECHA", this.incidencia.date + " " + this.incidencia.time);
            json.put("IMPORTE", this.incidencia.amount.doubleValue());
            json.put("OBSERVACIONES", this.incidencia.note);
            json.put("CODTAR", this.taskId);
            json.put("TOKEN", token);
        } catch (JSONException e) {
        }
        return json;
    }

    private void setupSpinners() {
        // Both adapters read the option arrays directly, so a list position equals the array
        // index.
        ArrayAdapter sobreAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, sobreOptions);
        sobreAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sobreSpinner.setAdapter(sobreAdapter);
        // New incidences start on the first subject; in edit mode populateFields picks the stored
        // one.
        if (mode == 0) {
            sobreSpinner.setSelection(0);
        }
        conceptoSpinner.setOnItemSelectedListener(new ConceptoSelectedListener(this));
        ArrayAdapter conceptoAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, conceptoOptions);
        conceptoAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        conceptoSpinner.setAdapter(conceptoAdapter);
        if (mode == 0) {
            conceptoSpinner.setSelection(0);
        }
    }

    private void populateFields() {
        // Reads the stored incidence by incidenceId and copies it into the form; because onResume
        // calls this on each resume in mode 1, the fields are reset to the stored values every
        // time.
        incidencia = AppHelper.getMainController(getActivity()).getIncident(incidenceId);

        WAPButton f = (WAPButton) getActivity().findViewById(R.id.selfecha);
        f.setText(incidencia.date);

        f = (WAPButton) getActivity().findViewById(R.id.selhora);
        f.setText(incidencia.time);

        Spinner s = (Spinner) getActivity().findViewById(R.id.sobre);
        // The subject is found by exact text in sobreOptions.
        s.setSelection(((ArrayAdapter) sobreSpinner.getAdapter()).getPosition(incidencia.subject));

        // A leading "+" marks a free-text concept, as saveIncidencia writes it: "+Peaje" selects
        // the last entry and shows "Peaje" in R.id.conceptovarios.
        if (incidencia.concept.startsWith("+")) {
            s = (Spinner) getActivity().findViewById(R.id.concepto);
            s.setSelection(conceptoSpinner.getAdapter().getCount() - 1);
            getActivity().findViewById(R.id.conceptovarios).setVisibility(View.VISIBLE);
            ((WAPEditText) getActivity().findViewById(R.id.conceptovarios)).setText(incidencia.concept.substring(1));
        } else {
            // Otherwise the concept is matched by text in conceptoOptions, and the free-text field
            // is hidden and cleared, so saveIncidencia takes the spinner value.
            s = (Spinner) getActivity().findViewById(R.id.concepto);
            s.setSelection(((ArrayAdapter) conceptoSpinner.getAdapter()).getPosition(incidencia.concept));
            getActivity().findViewById(R.id.conceptovarios).setVisibility(View.GONE);
            ((WAPEditText) getActivity().findViewById(R.id.conceptovarios)).setText("");
        }

        // An empty note leaves the field as it is.
        if (!incidencia.note.isEmpty()) {
            ((WAPEditText) getActivity().findViewById(R.id.ampliacion)).setText(incidencia.note);
        }

        ((WAPEditText) getActivity().findViewById(R.id.importe)).setText(String.valueOf(incidencia.amount));

        // Expects "dd/MM/yyyy HH:mm", as the pickers write it. The pickers open on the stored date
        // and time instead of now.
        Calendar calendar = AppHelper.parseDate(incidencia.date + " " + incidencia.time, "dd/MM/yyyy HH:mm");
        // Calendar.MONTH is zero-based, the same convention onDateSet undoes with month + 1.
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), true);
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

        // These replace the click listeners on the activity's date and time buttons, handing each
        // button the picker seeded from the stored values.
        getActivity().findViewById(R.id.selfecha).setOnClickListener(new DatePickerClickListener2(this, datePickerDialog));
        getActivity().findViewById(R.id.selhora).setOnClickListener(new TimePickerClickListener2(this, timePickerDialog));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.tarea_incidencia_detalles, null);

        if (mode == 0) {
            AppHelper.setTitleText(getActivity(), "Nueva incidencia");
        } else {
            AppHelper.setTitleText(getActivity(), "Editar incidencia");
        }
        // These fields must be set before setupSpinners runs, since it uses them.
        sobreSpinner = (Spinner) contentView.findViewById(R.id.sobre);
        conceptoSpinner = (Spinner) contentView.findViewById(R.id.concepto);

        AppHelper.setTitleLeftImage(getActivity(), R.drawable.guardar);
        AppHelper.setTitleRightImage(getActivity(), R.drawable.atras, 1);

        setupSpinners();
        ((WAPEditText) contentView.findViewById(R.id.importe)).setText("0.00");

        // After re-creation the fragment manager restores open pickers under their tags; attaching
        // this fragment again as their listener sends the picked values to the current views.
        if (savedInstanceState != null) {
            DatePickerDialog datePickerDialog = (DatePickerDialog) getActivity().getSupportFragmentManager().findFragmentByTag("datepicker");
            if (datePickerDialog != null) {
                datePickerDialog.setOnDateSetListener(this);
            }

            TimePickerDialog timePickerDialog = (TimePickerDialog) getActivity().getSupportFragmentManager().findFragmentByTag("timepicker");
            if (timePickerDialog != null) {
                timePickerDialog.setOnTimeSetListener(this);
            }
        }

        // The title view belongs to the activity, so its click listener is replaced each time this
        // view is built.
        getActivity().findViewById(R.id.imgtitulod).setOnClickListener(new DelegatingClickListener(this));

        return contentView;
    }

    @Override
    public void execute() {
        saveIncidencia();
    }

    public void saveIncidencia() {
        //Validates input fields, creates a JSON object from the data and
        //calls the API to save the incidence

        String date = ((WAPButton) getActivity().findViewById(R.id.selfecha)).getText().toString();
        String hour = ((WAPButton) getActivity().findViewById(R.id.selhora)).getText().toString();
        // A button whose text is still exactly "Seleccionar fecha" or "Seleccionar hora" counts as
        // unset.
        if (date.equals("Seleccionar fecha") || hour.equals("Seleccionar hora")) {
            AppHelper.showErrorDialog(getActivity(), "Error", "Faltan campos por rellenar");
        } else {
            Double importe = 0.0;

            try {
                // Double.valueOf expects a dot as the decimal mark: "12.50" gives 12.5, while
                // "12,50" or an empty field shows the format error and returns before any progress
                // dialog opens.
                importe = Double.valueOf(((WAPEditText) getActivity().findViewById(R.id.importe)).getText().toString());
            } catch (Exception e) {
                AppHelper.showErrorDialog(getActivity(), "Error", "El formato del importe no es correcto");
                return;
            }

            //If the custom concept field is shown but empty, show error
            if (getActivity().findViewById(R.id.conceptovarios).getVisibility() == View.VISIBLE &&
                    ((WAPEditText) getActivity().findViewById(R.id.conceptovarios)).getText().toString().equals("")) {
                AppHelper.showErrorDialog(getActivity(), "Error", "Debes introducir el concepto de la incidencia");
                return;
            }

            // New incidences go to nuevaincidencia with id 0. Edits reuse incidenceId as id and go to
            // editarincidencia.
            if (mode == 0) {
                //If it is a new incidence, create a new incidence object
                this.progressDialog = AppHelper.showMessageDialog(getActivity(), "Información", "Espere mientras se procesa su petición");
                // The free-text field's visibility picks the concept source: when it is hidden the
                // spinner entry is used, and when it is shown its text is used with a "+" prefix,
                // so "Peaje" becomes "+Peaje" and populateFields can recognise it later.
                if (getActivity().findViewById(R.id.conceptovarios).getVisibility() == View.GONE) {
                    this.incidencia = new Station(0, taskId, this.sobreOptions[sobreSpinner.getSelectedItemPosition()],
                            this.conceptoOptions[conceptoSpinner.getSelectedItemPosition()],
                            date, hour, importe, ((WAPEditText) getActivity().findViewById(R.id.ampliacion)).getText().toString());
                } else {
                    this.incidencia = new Station(0, taskId, this.sobreOptions[sobreSpinner.getSelectedItemPosition()],
                            "+" + ((WAPEditText) getActivity().findViewById(R.id.conceptovarios)).getText().toString(),
                            date, hour, importe, ((WAPEditText) getActivity().findViewById(R.id.ampliacion)).getText().toString());
                }

                //Fills the JSON with the incidence data and calls the API
                JSONObject incidenciaJson = buildIncidenciaJson(AppHelper.getAccessToken(getActivity()));
                // The reply goes to InsertarIncidenciaHandler, which gets this fragment and so its
                // progressDialog.
                this.client.post(getActivity(), AppHelper.buildUrl("nuevaincidencia"), AppHelper.toStringEntity(incidenciaJson), "application/json", new InsertarIncidenciaHandler(this));
            } else {
                //If it is an incidence edition, create a new incidence object with
                //the same ID and call the API

                this.progressDialog = AppHelper.showMessageDialog(getActivity(), "Información", "Espere mientras se procesa su petición");
                if (getActivity().findViewById(R.id.conceptovarios).getVisibility() == View.GONE) {
                    this.incidencia = new Station(incidenceId, taskId, this.sobreOptions[sobreSpinner.getSelectedItemPosition()],
                            this.conceptoOptions[conceptoSpinner.getSelectedItemPosition()],
                            date, hour, importe, ((WAPEditText) getActivity().findViewById(R.id.ampliacion)).getText().toString());
                } else {
                    this.incidencia = new Station(incidenceId, taskId, this.sobreOptions[sobreSpinner.getSelectedItemPosition()],
                            "+" + ((WAPEditText) getActivity().findViewById(R.id.conceptovarios)).getText().toString(),
                            date, hour, importe, ((WAPEditText) getActivity().findViewById(R.id.ampliacion)).getText().toString());
                }

                //Fills the JSON with the incidence data and calls the API
                JSONObject incidenciaJson = buildIncidenciaJson(AppHelper.getAccessToken(getActivity()));
                // Edits reply through EditarIncidenciaHandler instead.
                this.client.post(getActivity(), AppHelper.buildUrl("editarincidencia"), AppHelper.toStringEntity(incidenciaJson), "application/json", new EditarIncidenciaHandler(this));
            }
        }
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        WAPButton f1 = (WAPButton) getActivity().findViewById(R.id.selfecha);
        // The picker's month is zero-based, hence month + 1; day 5 and month 0 give the prefix
        // "05/01/", in the "dd/MM/yyyy" form that populateFields parses.
        f1.setText(String.format("%02d/%02d/%04d", day, month + 1, year));
    }

    @Override
    public void onTimeSet(RadialPickerLayout view, int hour, int minute) {
        WAPButton f2 = (WAPButton) getActivity().findViewById(R.id.selhora);
        // Zero-padded, so hour 9 and minute 5 show as "09:05", matching the "HH:mm" part of that
        // pattern.
        f2.setText(String.format("%02d:%02d", hour, minute));
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only mode 1 loads the stored incidence; any other mode gets fresh pickers on each
        // resume.
        if (mode == 1) {
            populateFields();
        } else {
            Calendar cal = Calendar.getInstance();

            // The pickers open on the current date and time from the default Calendar.
            DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(this, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), true);
            TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(this, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false, false);

            View field = getActivity().findViewById(R.id.selfecha);
            field.setOnClickListener(new DatePickerClickListener(this, datePickerDialog));
            field = getActivity().findViewById(R.id.selhora);
            field.setOnClickListener(new TimePickerClickListener(this, timePickerDialog));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (client != null) {
            // Cancels requests still running that were started with this activity as context,
            // interrupting them if needed.
            client.cancelRequests(getActivity(), true);
        }
    }
}
