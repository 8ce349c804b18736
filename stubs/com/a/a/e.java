package com.a.a;

import com.google.android.gms.maps.model.PolylineOptions;

/**
 * Stand-in for the routing library's renamed listener: b() when routing starts, then
 * a(PolylineOptions) with the route's line, or a() when no route could be made.
 */
public interface e {
	void a();

	void a(PolylineOptions route);

	void b();
}
