/*
 * Sends the push registration id with the stored token to registrarid; start either creates a new
 * id in a background task or resends the stored one, and the handler passed to post decides what
 * follows the server's answer.
 */
package com.unicom.wap.registration;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unicom.wap.helpers.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Push registration: the id is stored only after the server has taken it (RegIdSaveHandler,
 * RegIdRetryHandler).
 */
public final class PushRegistration {

    /**
     * One static client shared by every call, whatever the context.
     */
    static final AsyncHttpClient httpClient = new AsyncHttpClient();

    /**
     * With no stored id a new one is asked for in the background, otherwise the stored one is sent
     * again.
     */
    public static void start(Context context) {
        String regId = AppHelper.loadPreference(context, "regid");
        // An empty stored value counts as no id.
        if (regId.isEmpty())
            new RegistrationTask(context).execute();
        else
            post(context, regId, new RegIdRetryHandler(context, regId));
    }

    public static void storeRegistrationId(Context context, String regId) {
        AppHelper.savePreference(context, "regid", regId);
    }

    public static void sendRegistrationId(Context context, String regId) {
        post(context, regId, new RegIdSaveHandler(context, regId));
    }

    private static void post(Context context, String regId, AsyncHttpResponseHandler handler) {
        // Both calls build the same body of TOKEN and REGID; only the handler differs.
        JSONObject params = new JSONObject();
        try {
            params.put("TOKEN", AppHelper.getAccessToken(context));
            params.put("REGID", regId);
        } catch (JSONException ex) {}
        httpClient.post(context, AppHelper.buildUrl("registrarid"), AppHelper.toStringEntity(params),
                "application/json", handler);
    }
}
