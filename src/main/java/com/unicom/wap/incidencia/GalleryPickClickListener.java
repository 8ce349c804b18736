/*
 * Starts a gallery pick after creating the file the result will go into, under the request code
 * TaskImagesFragment handles.
 */
package com.unicom.wap.incidencia;

import android.content.Intent;
import android.view.View;

/**
 * Picks a gallery image for a new image.
 */
class GalleryPickClickListener implements View.OnClickListener {
    final AddImageClickListener outer;

    GalleryPickClickListener(final AddImageClickListener o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      // If createImageFile fails, the catch ends the click quietly and no picker starts.
      try {
        // createImageFile points imagePath at a new file, which onActivityResult fills.
        outer.outer.createImageFile();

        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        // 1: pick request code handled in TaskImagesFragment.onActivityResult
        outer.outer.startActivityForResult(intent, TaskImagesFragment.pickRequestCode);
      } catch (final Exception ex) {}
    }
  }
