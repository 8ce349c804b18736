package com.a.a;

import android.os.AsyncTask;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the routing library's renamed routing task. No directions service is at hand, so it
 * makes the direct route between the first and last point given to execute: a straight line with one
 * segment, whose length is the great-circle (haversine) distance. The listener hears b() on start,
 * then a(PolylineOptions) or, without two points, a(); get() gives the route (b) or null.
 */
public class c extends AsyncTask<LatLng, Void, b> {
	private final boolean spanish;
	private e listener;

	public c(d mode, String language) {
		spanish = language != null && language.toLowerCase().startsWith("es");
	}

	public void a(e listener) {
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		if (listener != null)
			listener.b();
	}

	@Override
	protected b doInBackground(LatLng... points) {
		if (points == null || points.length < 2 || points[0] == null || points[points.length - 1] == null)
			return null;
		LatLng from = points[0], to = points[points.length - 1];
		double lat1 = Math.toRadians(from.latitude), lat2 = Math.toRadians(to.latitude);
		double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(Math.toRadians(to.longitude - from.longitude) / 2), 2);
		int metres = (int) Math.round(2 * 6371008.8 * Math.asin(Math.min(1, Math.sqrt(h))));
		String text = String.format(spanish ? "Dirígete en línea recta al destino (%.5f, %.5f)"
				: "Head straight to the destination (%.5f, %.5f)", to.latitude, to.longitude);
		List<f> segments = new ArrayList<f>();
		segments.add(new f(text, metres));
		return new b(new PolylineOptions().a(Arrays.asList(from, to)), segments, metres);
	}

	@Override
	protected void onPostExecute(b route) {
		if (listener == null)
			return;
		if (route == null)
			listener.a();
		else
			listener.a(route.line);
	}
}
