/*
 * Gives a view a click handler that holds the main activity but does nothing on click.
 */
package com.unicom.wap;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {

    final ActividadPrincipal activity;

    EmptyClickListener(ActividadPrincipal activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing to do...
    }
}
