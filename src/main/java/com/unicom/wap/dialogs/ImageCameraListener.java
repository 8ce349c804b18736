/*
 * Handles tomarfoto by calling the dialog's cameraListener with the tapped view and then
 * dismiss(). A throw from the callback skips dismiss().
 */
package com.unicom.wap.dialogs;

import android.view.View;

class ImageCameraListener implements View.OnClickListener {

    final ImageRequestDialog dialog;

    ImageCameraListener(ImageRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        dialog.cameraListener.onClick(v);
        dialog.dismiss();

    }

}
