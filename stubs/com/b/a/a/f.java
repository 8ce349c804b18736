package com.b.a.a;

import android.os.Looper;

import com.loopj.android.http.AsyncHttpResponseHandler;

import org.apache.http.Header;

/**
 * Stand-in for the renamed async HTTP response handler (loopj's AsyncHttpResponseHandler): wraps one
 * on the main thread's looper, whatever thread creates it, and forwards its callbacks to
 * a(status, headers, body) on success and a(status, headers, body, error) on failure. Both do
 * nothing here; subclasses override them.
 */
public class f {
	final AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler(Looper.getMainLooper()) {
		@Override
		public void onSuccess(int statusCode, Header[] headers, byte[] body) {
			f.this.a(statusCode, headers, body);
		}

		@Override
		public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
			f.this.a(statusCode, headers, body, error);
		}
	};

	public void a(int statusCode, Header[] headers, byte[] body) {
	}

	public void a(int statusCode, Header[] headers, byte[] body, Throwable error) {
	}
}
