/*
 * Switches MapFragment to its first tab by calling selectTab with index 0.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class FirstTabClickListener implements View.OnClickListener {
    final MapFragment fragment;

    FirstTabClickListener(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(0);
    }
}
