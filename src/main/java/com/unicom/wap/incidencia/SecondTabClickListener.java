/*
 * Switches MapFragment to its second tab by calling selectTab with index 1.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final MapFragment fragment;

    SecondTabClickListener(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.selectTab(1);
    }
}
