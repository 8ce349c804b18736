/*
 * Replaces the selected image with one picked from the gallery. It points imagePath at the
 * selected image's file and starts a pick for any image type; TaskImagesFragment.onActivityResult
 * then writes the result over that file.
 */
package com.unicom.wap.incidencia;

import android.content.Intent;
import android.view.View;

import com.unicom.wap.model.Foto;

class PickImageClickListener implements View.OnClickListener {
    final EditImageClickListener outer;

    PickImageClickListener(final EditImageClickListener o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      try {
        // If selectedIndex is out of range, this lookup throws and no picker starts.
        outer.outer.outer.imagePath = outer.outer.outer.imageDir + ((Foto) outer.outer.outer.adapter.getItem(outer.outer.outer.selectedIndex)).fileName;

        final Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");

        // 1: pick request code handled in TaskImagesFragment.onActivityResult
        outer.outer.outer.startActivityForResult(intent, TaskImagesFragment.pickRequestCode);
      } catch (final Exception ex) {}
    }
  }
