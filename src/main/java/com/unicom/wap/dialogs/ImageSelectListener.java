package com.unicom.wap.dialogs;

import android.view.View;

class ImageSelectListener implements View.OnClickListener {

    final ImageRequestDialog dialog;

    ImageSelectListener(ImageRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // Must be non-null, and if it throws, dismiss() on the dialog is skipped.
        dialog.galleryListener.onClick(v);
        dialog.dismiss();

    }

}
