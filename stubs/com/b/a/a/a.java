package com.b.a.a;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;

import org.apache.http.HttpEntity;

/**
 * Stand-in for the renamed async HTTP client (loopj android-async-http's AsyncHttpClient): hands each
 * call on to com.loopj.android.http.AsyncHttpClient 1.4.8.
 */
public class a {
	private final AsyncHttpClient client = new AsyncHttpClient();

	public a() {
		// One retry, 1 s apart, instead of the library's default of many 1.5 s waits.
		client.setMaxRetriesAndTimeout(1, 1000);
	}

	/** Posts the entity with the given content type. */
	public void a(Context context, String url, HttpEntity entity, String contentType, f handler) {
		client.post(context, url, entity, contentType, handler.handler);
	}

	/** Posts the params (multipart when they hold a stream). */
	public void b(Context context, String url, l params, f handler) {
		client.post(context, url, params.params, handler.handler);
	}

	/** Connect and response timeout, in milliseconds. */
	public void a(int timeout) {
		client.setTimeout(timeout);
	}

	/** Cancels the requests started with this context. */
	public void a(Context context, boolean mayInterrupt) {
		client.cancelRequests(context, mayInterrupt);
	}
}
