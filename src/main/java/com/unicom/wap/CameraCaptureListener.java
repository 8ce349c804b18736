/*
 * Launches a camera app that writes its photo straight into a new file made by the activity, with
 * the result returned under request code 2. It is the camera choice of the dialog opened by
 * ImagePickerClickListener and reaches the activity through that parent.
 */
package com.unicom.wap;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class CameraCaptureListener implements View.OnClickListener {

    final ImagePickerClickListener parent;

    CameraCaptureListener(ImagePickerClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Goes on only when some installed app can handle the capture intent; otherwise the click
        // does nothing.
        if (takePictureIntent.resolveActivity(parent.activity.getPackageManager()) != null)
            try {
                // If createImageFile throws, the empty catch below swallows it and no camera is
                // launched.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(parent.activity.createImageFile()));
                takePictureIntent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                parent.activity.startActivityForResult(takePictureIntent, 2);
            } catch (Exception e) {}
    }
}
