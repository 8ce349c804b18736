package com.unicom.wap;

import com.b.a.a.f;

import org.apache.http.Header;

/**
 * Both overrides only pass through to the superclass, so responses are handled exactly as f
 * handles them.
 */
class BaseResponseForwarder extends f {
    final ResponseOwner owner;

    BaseResponseForwarder(ResponseOwner owner) {
        this.owner = owner;
    }

    @Override
    public void a(int i, Header[] headers, byte[] bytes) {
        super.a(i, headers, bytes);
    }

    @Override
    public void a(int i, Header[] headers, byte[] bytes, Throwable throwable) {
        super.a(i, headers, bytes, throwable);
    }
}
