/*
 * Gives an asynchronous HTTP call a response handler that holds the ResponseOwner passed in at
 * construction, so a request can be sent with no reaction to its status, headers or body.
 */
package com.unicom.wap;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Both callbacks are empty: the response is ignored.
 */
class BaseResponseForwarder extends AsyncHttpResponseHandler {
    final ResponseOwner owner;

    BaseResponseForwarder(ResponseOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
    }
}
