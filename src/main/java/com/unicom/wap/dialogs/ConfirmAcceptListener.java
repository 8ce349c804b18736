package com.unicom.wap.dialogs;

import android.view.View;

class ConfirmAcceptListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmAcceptListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // acceptListener runs first, so if it throws, dismiss() on the dialog is not reached.
        dialog.acceptListener.onClick(v);
        dialog.dismiss();

    }
}
