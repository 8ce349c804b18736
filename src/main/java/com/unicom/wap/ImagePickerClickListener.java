/*
 * Asks where a profile image should come from by showing a two-choice dialog. It passes itself to
 * the gallery and camera listeners so both reach the same activity.
 */
package com.unicom.wap;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

class ImagePickerClickListener implements View.OnClickListener {

    final ActividadPrincipal activity;

    ImagePickerClickListener(ActividadPrincipal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppHelper.showImageRequestDialog(
                activity,
                "Imagen de perfíl",
                "¿De donde quiere seleccionar la imagen?",
                new GalleryPickListener(this),
                new CameraCaptureListener(this)
        );
    }
}
