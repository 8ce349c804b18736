/*
 * Handles the server's reply to a phone verification started from the Login screen. When the body
 * reports no error, the main activity replaces the login screen. Otherwise the code, phone and
 * accept views are made visible so the user can enter them.
 */
package com.unicom.wap;

import android.content.Intent;
import android.view.View;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.helpers.AppHelper;

import org.apache.http.Header;

class PhoneVerificationHandler extends AsyncHttpResponseHandler {

    final Login activity;

    PhoneVerificationHandler(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {

        // isNull is true both for a missing Error key and for a JSON null, so either one counts as
        // verified.
        if (AppHelper.toJsonObject(bytes).isNull("Error")) {
            final Intent mainIntent = new Intent(activity, ActividadPrincipal.class);
            activity.startActivity(mainIntent);
            activity.finish();
        } else {
            activity.findViewById(R.id.codigo).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.telefono).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.btoAceptar).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        // A transport failure only shows a dialog and leaves the visible views unchanged.
        AppHelper.showErrorDialog(activity, "Error", "No hay comunicación con el servidor");
    }
}
