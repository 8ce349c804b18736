package com.google.android.gms.maps;

import android.location.Location;

/**
 * Stand-in for the maps library's renamed my-location-change listener: told each new Location.
 */
public interface d {
	void a(Location location);
}
