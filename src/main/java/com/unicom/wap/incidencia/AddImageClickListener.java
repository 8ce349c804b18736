/*
 * Handles the add-image button. It marks that no existing image is selected, then offers a
 * gallery-pick listener and a camera-capture listener in AppHelper's image-request dialog.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

class AddImageClickListener implements View.OnClickListener {
    final TaskImagesFragment outer;

    AddImageClickListener(final TaskImagesFragment o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      // The value -1 tells onActivityResult and uploadImage that the result is a new image rather
      // than a replacement.
      outer.selectedIndex = -1;

      AppHelper.showImageRequestDialog(outer.getActivity(), "Nueva imagen", "¿De donde quiere seleccionar la imagen?", new GalleryPickClickListener(this), new CameraCaptureClickListener(this));
    }
  }
