/*
 * Sends the user from the map screen to the system location settings, starting the intent from
 * MapFragment's activity; no result is awaited, since plain startActivity is used.
 */
package com.unicom.wap.incidencia;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {
    final MapFragment fragment;

    LocationSettingsClickListener(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onClick(View v) {
        // Opens the system location settings screen.
        Intent settingsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        fragment.getActivity().startActivity(settingsIntent);
    }
}
