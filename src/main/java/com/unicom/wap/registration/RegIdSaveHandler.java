package com.unicom.wap.registration;

import android.content.Context;
import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Stores the key through PushRegistration only when the request succeeds. On failure, nothing is
 * stored.
 */
final class RegIdSaveHandler extends AsyncHttpResponseHandler {

    final Context context;
    final String key;

    RegIdSaveHandler(Context context, String key) {
        // RegistrationTask creates it off the main thread, which has no looper, and the client
        // refuses a handler without one: its answer comes through the main looper.
        super(Looper.getMainLooper());
        this.context = context;
        this.key = key;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        PushRegistration.storeRegistrationId(context, key);
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
    }
}
