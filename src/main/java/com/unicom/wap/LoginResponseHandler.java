/*
 * Handles the server's answer to a login request sent from the Login screen. Both outcomes first
 * dismiss the screen's progress dialog. A body with a non-empty Error field shows that text.
 * Otherwise the token and the user's Nombre and Tipo are stored, and the main activity replaces
 * the login screen.
 */
package com.unicom.wap;

import android.content.Intent;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.model.TextPair;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class LoginResponseHandler extends AsyncHttpResponseHandler {

    final Login activity;

    LoginResponseHandler(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
        activity.progressDialog.dismiss();

        JSONObject loginResult = AppHelper.toJsonObject(bytes);
        // A missing Error key falls back to the empty string, so its absence counts as success.
        if (!"".equals(AppHelper.optJsonValue(loginResult, "Error", ""))) {
            AppHelper.showErrorDialog(
                    activity,
                    "Error",
                    (String)AppHelper.optJsonValue(loginResult, "Error", ""));
        } else {
            // A missing Token is saved as an empty string.
            AppHelper.saveToken(activity, (String)AppHelper.optJsonValue(loginResult, "Token", ""));

            // If either Nombre or Tipo is absent, getString throws and an empty TextPair is saved
            // instead.
            try {
                TextPair userData = new TextPair();
                userData.first = loginResult.getString("Nombre");
                userData.second = loginResult.getString("Tipo");
                AppHelper.saveUserData(activity, userData);
            } catch (JSONException ex) { AppHelper.saveUserData(activity, new TextPair());}

            final Intent mainIntent = new Intent(activity, ActividadPrincipal.class);
            activity.startActivity(mainIntent);
            // Finishing Login removes it from the back stack, so Back from the main activity does
            // not return here.
            activity.finish();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
        activity.progressDialog.dismiss();
        AppHelper.showErrorDialog(activity, "Error", "No se ha podido procesar la petición");
    }
}
