/*
 * Handles a row's edit button. It stores the row position as the fragment's selectedIndex and then
 * offers PickImageClickListener or CaptureImageClickListener to replace that image.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

class EditImageClickListener implements View.OnClickListener {
    final ImageAdapter outer;

    EditImageClickListener(final ImageAdapter o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      // This must be set before the dialog opens, since both choices and onActivityResult index
      // the list by it; a value other than -1 makes the result an update.
      outer.outer.selectedIndex = (Integer) v.getTag();

      AppHelper.showImageRequestDialog(outer.outer.getActivity(), "Editar imagen", "¿De donde quiere seleccionar la imagen?", new PickImageClickListener(this),
          new CaptureImageClickListener(this));
    }
  }
