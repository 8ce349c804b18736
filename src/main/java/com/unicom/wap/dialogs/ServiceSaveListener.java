package com.unicom.wap.dialogs;

import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.ui.WAPButton;
import com.unicom.wap.ui.WAPEditText;

import org.json.JSONObject;

class ServiceSaveListener implements View.OnClickListener {

    final ServiceStartEndDialog fragment;

    ServiceSaveListener(ServiceStartEndDialog dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View v) {

        String date = ((WAPButton) fragment.getDialog().findViewById(R.id.selfecha)).getText().toString();
        String time = ((WAPButton) fragment.getDialog().findViewById(R.id.selhora)).getText().toString();
        String km = ((WAPEditText) fragment.getDialog().findViewById(R.id.kilometros)).getText().toString();

        // Labels still showing these placeholder texts, or a km field without a whole number of up
        // to nine digits, count as missing input, and nothing is sent.
        if (date.equals("Seleccionar fecha") || time.equals("Seleccionar hora") || !km.matches("[0-9]{1,9}")) {

            AppHelper.showErrorDialog(fragment.getActivity(), "Error", "Faltan campos por rellenar");
            return;

        } else {

            // Any type other than "I" is handled as an end.
            if (fragment.type == "I") {
                fragment.service.startDate = date + " " + time;
                fragment.service.startKm = Integer.parseInt(km);
            } else {

                // The end mileage must be greater than the start mileage
                if (fragment.service.startKm >= Integer.parseInt(km)) {

                    // Example: with startKm 1200, entering 1200 is rejected and 1201 is accepted.
                    AppHelper.showMessageDialog(fragment.getActivity(), "Información", "Los kilómetros de fin deben ser superior a los de inicio que son " + fragment.service.startKm + " kms.");
                    return;

                }

                fragment.service.endDate = date + " " + time;
                fragment.service.endKm = Integer.parseInt(km);

            }

            // service already holds the new values here; progressDialog is kept so
            // ServiceSaveHandler can call dismiss() on it and clear it.
            fragment.progressDialog = AppHelper.showMessageDialog(fragment.getActivity(), "Información", "Espere mientras se procesa su petición");

            JSONObject jsonParams = fragment.buildJsonParams(AppHelper.getAccessToken(fragment.getActivity()), fragment.type, fragment.service.id, date + " " + time, Integer.parseInt(km));

            fragment.httpClient.post(fragment.getActivity().getBaseContext(), AppHelper.buildUrl("actualizarservicio"), AppHelper.toStringEntity(jsonParams), "application/json", new ServiceSaveHandler(this));

        }

    }
}
