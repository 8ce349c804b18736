package com.unicom.wap.incidencia;

import android.content.Intent;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {
    final MapFragment fragment;

    LocationSettingsClickListener(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onClick(View paramView) {
        // Opens the system location settings screen through the LOCATION_SOURCE_SETTINGS action
        // string.
        Intent settingsIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
        fragment.getActivity().startActivity(settingsIntent);
    }
}
