/*
 * Listener for the cancel choice of the delete confirmation dialog; its click does nothing, so the
 * image and its files stay.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class CancelDeleteClickListener implements View.OnClickListener {
    final DeleteImageClickListener outer;

    CancelDeleteClickListener(final DeleteImageClickListener o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {}
  }
