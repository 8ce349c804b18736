package com.unicom.wap.dialogs;

import android.view.View;

class ErrorAcceptListener implements View.OnClickListener {

    final ErrorDialog dialog;

    ErrorAcceptListener(ErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // No caller callback here, unlike ConfirmAcceptListener; only dismiss() is called.
        dialog.dismiss();
    }

}
