/*
 * Registers with Google Cloud Messaging off the main thread and hands the returned id to
 * PushRegistration.sendRegistrationId. The client is created on first use. An IOException while
 * registering skips the send, and the task's result is the empty string in every case.
 */
package com.unicom.wap.registration;

import android.content.Context;
import android.os.AsyncTask;

import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

final class RegistrationTask extends AsyncTask<Void, Void, String> {

    final Context context;
    private GoogleCloudMessaging gcmClient;

    RegistrationTask(Context context) {
        this.context = context;
    }

    protected String registerInBackground(Void... params) {
        try {
            if (gcmClient == null) gcmClient = GoogleCloudMessaging.getInstance(context);
            String regid = gcmClient.register("YOUR_GCM_SENDER_ID");

            PushRegistration.sendRegistrationId(context,regid);

        } catch (IOException ex) {
        }
        return "";
    }

    @Override
    protected String doInBackground(Void... params) {
        return registerInBackground(params);
    }
}
