package com.unicom.wap.dialogs;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.incidencia.TareasFragment;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * Handles the actualizartarea response. Both callbacks first dismiss and clear the progress dialog
 * stored by SaveTaskListener.
 */
class SaveTaskResponseHandler extends AsyncHttpResponseHandler {
    final SaveTaskListener listener;

    SaveTaskResponseHandler(SaveTaskListener stl) {
        this.listener = stl;
    }

    @Override
    public void onSuccess(int statusCode, Header[] paramArrayOfHeader, byte[] paramArrayOfByte) {
        // The null check lets either callback run even when the progress dialog was already
        // cleared.
        if (this.listener.dialog.dialog != null) {
            this.listener.dialog.dialog.dismiss();
            this.listener.dialog.dialog = null;
        }
        JSONObject localJSONObject = AppHelper.toJsonObject(paramArrayOfByte);
        // A non-empty "Error" field means the server refused the update. Only otherwise is the
        // task handed to TareasFragment and the dialog closed.
        if (!"".equals(AppHelper.optJsonValue(localJSONObject, "Error", ""))) {
            AppHelper.showErrorDialog(listener.dialog.getActivity(), "Error", (String) AppHelper.optJsonValue(localJSONObject, "Error", ""));
        } else {
            ((TareasFragment) listener.dialog.getFragmentManager().findFragmentById(R.id.content)).guardarTarea(this.listener.dialog.task);
            this.listener.dialog.dismiss();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] paramArrayOfHeader, byte[] paramArrayOfByte,
                          Throwable e) {
        if (this.listener.dialog.dialog != null) {
            this.listener.dialog.dialog.dismiss();
            this.listener.dialog.dialog = null;
        }
        AppHelper.showErrorDialog(this.listener.dialog.getActivity(), "Error", "No se puede procesar la respuesta del servidor");
    }
}
