package com.google.android.gms.maps.model;

/**
 * Stand-in for the maps library's MarkerOptions: position, icon and title (a(String)) of a marker.
 */
public final class MarkerOptions {
	public LatLng position;
	public BitmapDescriptor icon;
	public String title;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}
}
