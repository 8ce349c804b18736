package com.unicom.wap.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.sleepbot.datetimepicker.time.RadialPickerLayout;
import com.sleepbot.datetimepicker.time.TimePickerDialog;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.Journey;
import com.unicom.wap.ui.WAPButton;
import com.unicom.wap.ui.WAPTextView;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows a Journey's status with si and no buttons and a return-time picker, and is that picker's
 * callback.
 */
public class TaskStatusDialog extends DialogFragment implements TimePickerDialog.OnTimeSetListener {

    Journey task = null;
    DialogFragment progressDialog = null;
    View.OnClickListener acceptListener = new SaveTaskListener(this);

    public static TaskStatusDialog newInstance(Journey task) {

        TaskStatusDialog fragment = new TaskStatusDialog();

        // A copy: the row takes the new status only once the server has accepted it (guardarTarea).
        fragment.task = new Journey(task.id, task.serviceId, task.type, task.departureTime, task.arrivalTime, task.realTime, task.placeName, task.finished, task.latitude, task.longitude, task.origin);
        fragment.setHasOptionsMenu(true);

        return fragment;
    }

    JSONObject buildTaskJson(String token, int taskId, String finished, String realTime) {

        JSONObject dataObj = new JSONObject();

        try {

            dataObj.put("FINALIZADO", finished);
            dataObj.put("CODTAR", taskId);
            dataObj.put("HORAREAL", realTime);
            dataObj.put("TOKEN", token);

        } catch (JSONException jsonEx) {

        }

        return dataObj;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tarea_estado, null);

        Calendar calendar = Calendar.getInstance();

        // finished must be non-null. When it is "S", realTime must parse as dd/MM/yyyy HH:mm; any
        // other note starts the picker at the current time.
        if (task.finished.equals("S"))
            calendar = AppHelper.parseDate(task.realTime, "dd/MM/yyyy HH:mm");

        TimePickerDialog timePicker = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false, false);

        ((WAPTextView) view.findViewById(R.id.titulo)).setText("Estado de la tarea");

        view.findViewById(R.id.cancelar).setOnClickListener(new TaskStatusCancelListener(this));
        view.findViewById(R.id.aceptar).setOnClickListener(acceptListener);
        view.findViewById(R.id.selhora).setOnClickListener(new TimePickerShowListener(this, timePicker));
        view.findViewById(R.id.si).setOnClickListener(new SelectYesListener(this));
        view.findViewById(R.id.no).setOnClickListener(new SelectNoListener(this));

        // Reattach this dialog as listener of a time picker restored after recreation
        if (savedInstanceState != null) {
            // The tag must match the "timepicker" tag the picker was shown under.
            TimePickerDialog tp = (TimePickerDialog) getActivity().getSupportFragmentManager().findFragmentByTag("timepicker");
            if (tp != null)
                tp.setOnTimeSetListener(this);
        }

        if (task.realTime != null)
            ((WAPButton) view.findViewById(R.id.selhora)).setText(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
        else
            ((WAPButton) view.findViewById(R.id.selhora)).setText(String.format("%02d:%02d", calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));

        return view;

    }

    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minute) {

        ((WAPButton) getDialog().findViewById(R.id.selhora)).setText(String.format("%02d:%02d", hourOfDay, minute));

    }

    @Override
    public void onResume() {

        super.onResume();

        // 80% width, truncated, so 1080 px gives 864.
        try {

            // The dialog takes 80% of the screen width
            int displayWidth = (int) (getActivity().getBaseContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            getDialog().getWindow().setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);

            // This runs after sizing inside the same try, so a sizing exception skips it. It
            // clicks si when note is "S" and no otherwise, running those buttons' listeners as if
            // tapped, and it repeats on every onResume() call.
            if (task.finished.equals("S"))
                getDialog().findViewById(R.id.si).performClick();
            else
                getDialog().findViewById(R.id.no).performClick();

        } catch (Exception ex) {

        }

    }

}
