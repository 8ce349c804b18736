package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps library's GoogleMap: draws nothing, it records what is put on it (markers,
 * polylines) and where the camera is (target, zoom).
 */
public final class GoogleMap {
	public final List<MarkerOptions> markers = new ArrayList<MarkerOptions>();
	public final List<PolylineOptions> polylines = new ArrayList<PolylineOptions>();
	public LatLng target;
	public float zoom = 2;

	/**
	 * Returns nothing, unlike the library's addMarker and addPolyline, which give the new Marker
	 * and Polyline.
	 */
	public void addMarker(MarkerOptions marker) {
		markers.add(marker);
	}

	public void addPolyline(PolylineOptions polyline) {
		polylines.add(polyline);
	}

	/** Removes all markers and polylines. */
	public void b() {
		markers.clear();
		polylines.clear();
	}

	/** Moves the camera. */
	public void a(CameraUpdate update) {
		if (update.target != null)
			target = update.target;
		if (update.zoom >= 0)
			zoom = update.zoom;
	}

	/** Animates the camera: here it moves at once. */
	public void b(CameraUpdate update) {
		a(update);
	}
}
