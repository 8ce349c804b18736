package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps library's BitmapDescriptorFactory: marker icons from drawable resources.
 */
public final class BitmapDescriptorFactory {
	public static BitmapDescriptor fromResource(int resourceId) {
		// Works without map initialization, unlike the library, which throws until the maps SDK is
		// initialized.
		return new BitmapDescriptor(resourceId);
	}
}
