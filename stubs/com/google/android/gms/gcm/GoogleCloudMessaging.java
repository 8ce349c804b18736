package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

/**
 * Stand-in for the push service's GoogleCloudMessaging: no push service is at hand, so register gives
 * an id made here, the same one for the life of the process.
 */
public class GoogleCloudMessaging {
	private static String registrationId;

	/**
	 * Makes a new object each call; Play services returns one shared instance.
	 */
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging();
	}

	/** Declares IOException as the service's register does (its caller catches it). */
	public String register(String... senderIds) throws IOException {
		synchronized (GoogleCloudMessaging.class) {
			if (registrationId == null)
				registrationId = "local-" + UUID.randomUUID();
			return registrationId;
		}
	}
}
