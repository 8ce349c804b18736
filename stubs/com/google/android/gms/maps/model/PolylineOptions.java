package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maps library's PolylineOptions: color, width (a(float)), points added with a(List)
 * and read with b().
 */
public final class PolylineOptions {
	private final List<LatLng> points = new ArrayList<LatLng>();
	/**
	 * Color and width start at 0 here, unlike the library's black and width 10.
	 */
	public int color;
	public float width;

	public PolylineOptions color(int color) {
		this.color = color;
		return this;
	}

	public PolylineOptions a(float width) {
		this.width = width;
		return this;
	}

	public PolylineOptions a(List<LatLng> morePoints) {
		points.addAll(morePoints);
		return this;
	}

	public List<LatLng> b() {
		return points;
	}
}
