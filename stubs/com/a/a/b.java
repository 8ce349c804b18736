package com.a.a;

import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

/**
 * Stand-in for the routing library's renamed route: its line, its segments (b()) and its length in
 * metres (c()).
 */
public class b {
	final PolylineOptions line;
	private final List<f> segments;
	private final int length;

	b(PolylineOptions line, List<f> segments, int length) {
		this.line = line;
		this.segments = segments;
		this.length = length;
	}

	public List<f> b() {
		return segments;
	}

	public int c() {
		return length;
	}

	/** Region of the instructions: the direct route's text is the same in any region, so nothing to set. */
	public void d(String region) {
	}
}
