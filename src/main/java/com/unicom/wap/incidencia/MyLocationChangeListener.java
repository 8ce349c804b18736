package com.unicom.wap.incidencia;

import android.location.Location;

import com.google.android.gms.maps.model.LatLng;

/**
 * Every location update replaces the fragment's origin and reloads directions from the new
 * position.
 */
class MyLocationChangeListener implements com.google.android.gms.maps.d {
    final MapFragment fragment;

    MyLocationChangeListener(MapFragment paramActivity) {
        this.fragment = paramActivity;
    }

    @Override
    public void a(Location paramLocation) {
        fragment.origin = new LatLng(paramLocation.getLatitude(), paramLocation.getLongitude());
        fragment.loadDirections();
    }
}
