/*
 * Leaves the preview when the image itself is tapped, making the same AppHelper.popBackOrFinish
 * call as the title-bar back handler.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

class ImageClickListener implements View.OnClickListener {
    final ImagePreviewFragment fragment;

    ImageClickListener(ImagePreviewFragment imagePreviewFragment) {
        this.fragment = imagePreviewFragment;
    }

    @Override
    public void onClick(View v) {
        AppHelper.popBackOrFinish(this.fragment.getActivity());
    }
}
