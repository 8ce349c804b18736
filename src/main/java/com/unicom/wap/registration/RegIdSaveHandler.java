package com.unicom.wap.registration;

import android.content.Context;

import com.b.a.a.f;

import org.apache.http.Header;

/**
 * Stores the key through PushRegistration only when the request succeeds. On failure, nothing is
 * stored.
 */
final class RegIdSaveHandler extends f {

    final Context context;
    final String key;

    RegIdSaveHandler(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody) {
        super.a(statusCode, headers, responseBody);
        PushRegistration.storeRegistrationId(context, key);
    }

    @Override
    public void a(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        super.a(statusCode, headers, responseBody, error);
    }
}
