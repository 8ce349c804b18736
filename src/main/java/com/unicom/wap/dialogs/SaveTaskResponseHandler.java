/*
 * Handles the server's reply to the task update posted by SaveTaskListener and reaches the dialog
 * through that listener. Both outcomes first close the progress dialog. A success without an
 * "Error" text passes the task to the TareasFragment in R.id.content through guardarTarea and then
 * closes the status dialog.
 */
package com.unicom.wap.dialogs;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.incidencia.TareasFragment;

import org.apache.http.Header;
import org.json.JSONObject;

class SaveTaskResponseHandler extends AsyncHttpResponseHandler {
    final SaveTaskListener listener;

    SaveTaskResponseHandler(SaveTaskListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // The null check and reset keep the progress dialog from being dismissed twice.
        if (this.listener.dialog.progressDialog != null) {
            this.listener.dialog.progressDialog.dismiss();
            this.listener.dialog.progressDialog = null;
        }
        JSONObject response = AppHelper.toJsonObject(responseBody);
        // A successful HTTP reply can still report failure: a missing or empty "Error" value means
        // success, and any other text is shown to the user.
        if (!"".equals(AppHelper.optJsonValue(response, "Error", ""))) {
            AppHelper.showErrorDialog(listener.dialog.getActivity(), "Error", (String) AppHelper.optJsonValue(response, "Error", ""));
        } else {
            ((TareasFragment) listener.dialog.getFragmentManager().findFragmentById(R.id.content)).guardarTarea(this.listener.dialog.task);
            this.listener.dialog.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable e) {
        if (this.listener.dialog.progressDialog != null) {
            this.listener.dialog.progressDialog.dismiss();
            this.listener.dialog.progressDialog = null;
        }
        AppHelper.showErrorDialog(this.listener.dialog.getActivity(), "Error", "No se puede procesar la respuesta del servidor");
    }
}
