/*
 * Carries out a confirmed delete of the image at the fragment's selectedIndex. deleteImage removes
 * the files, the local record and the server copy, and then the row leaves the adapter.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.model.Foto;

class ConfirmDeleteClickListener implements View.OnClickListener {
    final DeleteImageClickListener outer;

    ConfirmDeleteClickListener(final DeleteImageClickListener o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      outer.outer.outer.deleteImage((Foto) outer.outer.outer.adapter.getItem(outer.outer.outer.selectedIndex));

      // Removal comes after deleteImage, since both look the item up by selectedIndex.
      outer.outer.outer.adapter.removeItem(outer.outer.outer.adapter.getItem(outer.outer.outer.selectedIndex));
      outer.outer.outer.adapter.notifyDataSetChanged();
    }
  }
