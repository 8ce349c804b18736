/*
 * Replaces the selected existing image with a new camera capture. The camera writes straight over
 * the image's own file, and that file's path is kept in the fragment's imagePath for
 * onActivityResult.
 */
package com.unicom.wap.incidencia;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.unicom.wap.model.Foto;

class CaptureImageClickListener implements View.OnClickListener {
    final EditImageClickListener outer;

    CaptureImageClickListener(final EditImageClickListener o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

      if (intent.resolveActivity(outer.outer.outer.getActivity().getPackageManager()) != null) {
        try {
          // selectedIndex was set from the row's tag by EditImageClickListener. imagePath must be
          // set before the camera returns, since onActivityResult reloads and recompresses that
          // file.
          outer.outer.outer.imagePath = outer.outer.outer.imageDir + ((Foto) outer.outer.outer.adapter.getItem(outer.outer.outer.selectedIndex)).fileName;

          // This is the same path as imagePath, given as a file URI, so the capture overwrites the
          // existing file and the record's file name stays unchanged.
          intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse("file://" + outer.outer.outer.imageDir + ((Foto) outer.outer.outer.adapter.getItem(outer.outer.outer.selectedIndex)).fileName));
          intent.putExtra(MediaStore.EXTRA_SCREEN_ORIENTATION, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

          // 2: capture request code handled in TaskImagesFragment.onActivityResult
          outer.outer.outer.startActivityForResult(intent, TaskImagesFragment.captureRequestCode);
        } catch (final Exception ex) {}
      }
    }
}
