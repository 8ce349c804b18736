/*
 * Handles a row's delete button. It records which row was clicked and asks for confirmation;
 * ConfirmDeleteClickListener then performs the delete.
 */
package com.unicom.wap.incidencia;

import android.view.View;

import com.unicom.wap.helpers.AppHelper;

class DeleteImageClickListener implements View.OnClickListener {
    final ImageAdapter outer;

    DeleteImageClickListener(final ImageAdapter o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      // The button's tag holds the row position, copied from the row view in
      // ImageAdapter.bindView.
      outer.outer.selectedIndex = (Integer) v.getTag();

      AppHelper.showConfirmDialog(outer.outer.getActivity(), "Confirmación", "¿Desea borrar la imagen de la tarea?", new ConfirmDeleteClickListener(this), new CancelDeleteClickListener(this));
    }
  }
