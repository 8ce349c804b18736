package com.b.a.a;

import com.loopj.android.http.RequestParams;

import java.io.InputStream;

/**
 * Stand-in for the renamed request params (loopj's RequestParams): hands on to
 * com.loopj.android.http.RequestParams.
 */
public class l {
	final RequestParams params = new RequestParams();

	public void a(String key, String value) {
		params.put(key, value);
	}

	/** A stream part sent as a file named fileName. */
	public void a(String key, InputStream stream, String fileName) {
		params.put(key, stream, fileName);
	}
}
