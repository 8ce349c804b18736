/*
 * Handles the cancel choice of OptionsListener's clear-data confirmation by taking no action
 * itself.
 */
package com.unicom.wap;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

    final OptionsListener parent;

    CancelClickListener(OptionsListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        // Nothing to do...
    }
}
