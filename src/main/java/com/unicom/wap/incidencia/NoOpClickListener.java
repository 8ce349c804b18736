package com.unicom.wap.incidencia;

import android.view.View;

/**
 * Click handler with an empty body; a click on its view does nothing here.
 */
class NoOpClickListener implements View.OnClickListener {
    final MapFragment fragment;

    NoOpClickListener(MapFragment mapFragment) {
        fragment = mapFragment;
    }

    @Override
    public void onClick(View paramView) {
    }
}
