/*
 * Starts the camera to capture a new image into a newly named file under the fragment's image
 * directory, asking for portrait orientation; TaskImagesFragment.onActivityResult handles the
 * result.
 */
package com.unicom.wap.incidencia;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

class CameraCaptureClickListener implements View.OnClickListener {
    final AddImageClickListener outer;

    CameraCaptureClickListener(final AddImageClickListener o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

      // The intent is started only when some activity can handle it; otherwise the click does
      // nothing.
      if (intent.resolveActivity(outer.outer.getActivity().getPackageManager()) != null) {
        try {
          // createImageFile also sets the fragment's imagePath, which onActivityResult reads to
          // find the captured file; if this throws, no activity is started.
          intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(outer.outer.createImageFile()));
          intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

          // 2: capture request code handled in TaskImagesFragment.onActivityResult
          outer.outer.startActivityForResult(intent, TaskImagesFragment.captureRequestCode);
        } catch (final Exception ex) {}
      }
    }
  }
