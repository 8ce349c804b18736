package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.model.Journey;

/**
 * Shows the image screen with the id and origin of the row at selectedPosition, which must be a
 * valid index.
 */
class ImagenesClickListener implements View.OnClickListener {
    final TareasFragment fragment;

    ImagenesClickListener(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ((ActividadPrincipal) fragment.getActivity()).showFragment(TaskImagesFragment.newInstance(((Journey)fragment.adapter.getItem(fragment.selectedPosition)).id, ((Journey)fragment.adapter.getItem(fragment.selectedPosition)).origin));
    }
}
