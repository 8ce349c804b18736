package com.unicom.wap.dialogs;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.incidencia.ServiciosFragment;
import com.unicom.wap.incidencia.TareasFragment;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the reply to "actualizarservicio". The save dialog stays open on a reported Error text
 * and on failure; dismiss() runs only when no Error text comes back.
 */
class ServiceSaveHandler extends AsyncHttpResponseHandler {

    final ServiceSaveListener listener;

    ServiceSaveHandler(ServiceSaveListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


        if (listener.fragment.progressDialog != null) {
            listener.fragment.progressDialog.dismiss();
            // Set to null so the null check skips it afterwards.
            listener.fragment.progressDialog = null;
        }

        JSONObject result = AppHelper.toJsonObject(responseBody);

        if (!"".equals(AppHelper.optJsonValue(result, "Error", ""))) {

            AppHelper.showErrorDialog(listener.fragment.getActivity(), "Error", (String) AppHelper.optJsonValue(result, "Error", ""));
            reloadList();

        } else {

            if (listener.fragment.getFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment) {
                ((ServiciosFragment) listener.fragment.getFragmentManager().findFragmentById(R.id.content)).updateItem(listener.fragment.service, listener.fragment.type);
            } else {
                // In this branch service.status takes the dialog type before going to the main
                // controller; the ServiciosFragment branch leaves it unchanged.
                listener.fragment.service.status = listener.fragment.type;
                AppHelper.getMainController(listener.fragment.getActivity()).updateService(listener.fragment.service);

                if (listener.fragment.getFragmentManager().findFragmentById(R.id.content) instanceof TareasFragment)
                    ((TareasFragment) listener.fragment.getFragmentManager().findFragmentById(R.id.content)).editable = true;
            }

            listener.fragment.dismiss();

        }


    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {


        if (listener.fragment.progressDialog != null) {
            listener.fragment.progressDialog.dismiss();
            listener.fragment.progressDialog = null;
        }

        AppHelper.showErrorDialog(listener.fragment.getActivity(), "Error", "No se puede procesar la respuesta del servidor");
        reloadList();

    }

    // ServiceSaveListener wrote the refused values into the list's item: read the stored ones back.
    private void reloadList() {
        if (listener.fragment.getFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment)
            ((ServiciosFragment) listener.fragment.getFragmentManager().findFragmentById(R.id.content)).refreshServicios();
    }
}
