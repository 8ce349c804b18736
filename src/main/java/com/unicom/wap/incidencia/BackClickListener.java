/*
 * Leaves the image preview through AppHelper.popBackOrFinish with the hosting activity;
 * ImagePreviewFragment sets it on the title's R.id.imgtitulod view.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

class BackClickListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;

    BackClickListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void onClick(View v) {
        AppHelper.popBackOrFinish(this.fragment.getActivity());
    }
}
