package com.unicom.wap.dialogs;

import android.view.View;

class ConfirmCancelListener implements View.OnClickListener {

    final ConfirmDialog dialog;

    ConfirmCancelListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // cancelListener runs first, so if it throws, dismiss() on the dialog is not reached.
        dialog.cancelListener.onClick(v);
        dialog.dismiss();

    }
}
