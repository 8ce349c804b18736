/*
 * Feeds location updates to MapFragment: each call to a stores the new position as origin and then
 * calls loadDirections, which therefore sees the fresh origin.
 */
package com.unicom.wap.incidencia;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

class MyLocationChangeListener implements com.google.android.gms.maps.d {
    final MapFragment fragment;

    MyLocationChangeListener(MapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Location location) {
        fragment.origin = new LatLng(location.getLatitude(), location.getLongitude());
        fragment.loadDirections();
    }
}
