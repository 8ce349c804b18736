package com.unicom.wap.dialogs;

import android.view.View;

class ImageCameraListener implements View.OnClickListener {

    final ImageRequestDialog dialog;

    ImageCameraListener(ImageRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // The camera choice goes to the listener given as cancel in newInstance.
        dialog.cancelListener.onClick(v);
        dialog.dismiss();

    }

}
