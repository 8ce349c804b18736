/*
 * Launcher activity: onCreate sends the stored token to verificartelefono, and
 * PhoneVerificationHandler either moves on or shows the form; submitLogin sends the typed code and
 * phone to login, and LoginResponseHandler handles the answer.
 */
package com.unicom.wap;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.unicom.wap.helpers.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Launcher: a stored token that the server still accepts opens ActividadPrincipal, otherwise the
 * code and phone fields are shown (PhoneVerificationHandler).
 */
public class Login extends FragmentActivity {

    AsyncHttpClient httpClient = new AsyncHttpClient();
    DialogFragment progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        findViewById(R.id.btoAceptar).setOnClickListener(new LoginClickListener(this));

        JSONObject params = new JSONObject();
        try {
            // With no stored token the server refuses it and the form stays, as LoginTest shows.
            params.put("TOKEN", AppHelper.getAccessToken(this));
        } catch (JSONException ex) {}
        httpClient.post(this, AppHelper.buildUrl("verificartelefono"), AppHelper.toStringEntity(params),
                "application/json", new PhoneVerificationHandler(this));
    }

    void submitLogin() {
        // Kept in the field so it outlives this method.
        progressDialog = AppHelper.showMessageDialog(this, "Acceso", "Comprobando los datos...");
        JSONObject params = new JSONObject();
        try {
            // Both fields are sent as typed, with no trimming or check here.
            params.put("CODIGO", ((TextView) findViewById(R.id.codigo)).getText().toString());
            params.put("TELEFONO", ((TextView) findViewById(R.id.telefono)).getText().toString());
        } catch (JSONException ex) {}
        httpClient.post(this, AppHelper.buildUrl("login"), AppHelper.toStringEntity(params),
                "application/json", new LoginResponseHandler(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both calls if the activity goes away before they answer.
        httpClient.cancelRequests(this, true);
    }
}
