/*
 * Opens the system location source settings screen when its view is clicked, as a plain activity
 * with no result expected.
 */
package com.unicom.wap;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

class LocationSettingsClickListener implements View.OnClickListener {

    final ActividadPrincipal activity;

    LocationSettingsClickListener(ActividadPrincipal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent locationSettings = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        activity.startActivity(locationSettings);
    }
}
