/*
 * Handles the reply to resetearservicio. If the JSON carries an Error text, an error dialog is
 * shown and the service dialog stays open. Otherwise the service's status, tasksDone and both km
 * values are reset, and the change goes to a ServiciosFragment in R.id.content or else to the main
 * controller. After that the dialog is dismissed. A transport failure only shows a fixed error
 * message.
 */
package com.unicom.wap.dialogs;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.incidencia.ServiciosFragment;
import com.unicom.wap.incidencia.TareasFragment;

import org.apache.http.Header;
import org.json.JSONObject;

class ServiceResetHandler extends AsyncHttpResponseHandler {

    final ServiceResetListener listener;

    ServiceResetHandler(ServiceResetListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {


        JSONObject result = AppHelper.toJsonObject(responseBody);

        // Because optJsonValue defaults to "", a missing Error key counts as success, just like an
        // empty one.
        if (!"".equals(AppHelper.optJsonValue(result, "Error", ""))) {

            AppHelper.showErrorDialog(listener.fragment.getActivity(), "Error", (String) AppHelper.optJsonValue(result, "Error", ""));

        } else {

            // The service keeps status "N" only when ServiciosFragment is shown, since the other
            // branch overwrites it with "". Dates are not cleared.
            listener.fragment.service.status = "N";
            // Only km and the flags are reset; startDate and endDate keep their old text.
            listener.fragment.service.tasksDone = "N";
            listener.fragment.service.startKm = 0;
            listener.fragment.service.endKm = 0;

            if (listener.fragment.getFragmentManager().findFragmentById(R.id.content) instanceof ServiciosFragment) {

                ((ServiciosFragment) listener.fragment.getFragmentManager().findFragmentById(R.id.content)).updateItem(listener.fragment.service, "");

            } else {
                listener.fragment.service.status = "";
                AppHelper.getMainController(listener.fragment.getActivity()).updateService(listener.fragment.service);

                // After a reset, a TareasFragment in content is set not editable. This is the
                // opposite of what ServiceSaveHandler sets after a save.
                if (listener.fragment.getFragmentManager().findFragmentById(R.id.content) instanceof TareasFragment)
                    ((TareasFragment) listener.fragment.getFragmentManager().findFragmentById(R.id.content)).editable = false;

            }

            // dismiss() is reached only on the success path, so an error keeps the dialog up for
            // another try.
            listener.fragment.dismiss();


        }

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // Unlike ServiceSaveHandler, there is no progress dialog to close here, since
        // ServiceResetListener shows none.
        AppHelper.showErrorDialog(listener.fragment.getActivity(), "Error", "No se puede procesar la respuesta del servidor");
    }

}
