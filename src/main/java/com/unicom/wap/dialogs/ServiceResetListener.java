/*
 * Handles noiniciar by posting a JSON reset request for the service's id to resetearservicio.
 * ServiceResetHandler applies the reply to the service and the screen.
 */
package com.unicom.wap.dialogs;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

import org.json.JSONObject;

class ServiceResetListener implements View.OnClickListener {

    final ServiceStartEndDialog fragment;

    ServiceResetListener(ServiceStartEndDialog dialog) {
        this.fragment = dialog;
    }

    @Override
    public void onClick(View v) {

        // An empty type makes buildJsonParams add neither date nor km keys, so only TIPO, CODSER
        // and TOKEN are sent.
        JSONObject jsonParams = fragment.buildJsonParams(AppHelper.getAccessToken(fragment.getActivity().getBaseContext()), "", fragment.service.id, "", 0);

        fragment.httpClient.post(fragment.getActivity().getBaseContext(), AppHelper.buildUrl("resetearservicio"), AppHelper.toStringEntity(jsonParams), "application/json", new ServiceResetHandler(this));

    }

}
