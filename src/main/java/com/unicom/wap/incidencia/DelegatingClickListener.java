/*
 * Adapts an ActionHandler to View.OnClickListener by calling its execute method on every click.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class DelegatingClickListener implements View.OnClickListener {
    final ActionHandler target;

    DelegatingClickListener(final ActionHandler target) {
      super();
      this.target = target;
    }

    @Override
    public void onClick(final View view) {
      target.execute();
    }
  }
