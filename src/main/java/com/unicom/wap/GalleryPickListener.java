/*
 * Opens a picker for any image type and expects the result under request code 1. It is the gallery
 * choice of the dialog from ImagePickerClickListener.
 */
package com.unicom.wap;

import android.content.Intent;
import android.view.View;

class GalleryPickListener implements View.OnClickListener {

    final ImagePickerClickListener parent;

    GalleryPickListener(ImagePickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        try {
            // The image file is created first; if that throws, the picker is not opened.
            parent.activity.createImageFile();
            Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK);
            pickPhotoIntent.setType("image/*");
            parent.activity.startActivityForResult(pickPhotoIntent, 1);
        } catch (Exception ignored) {}
    }
}
