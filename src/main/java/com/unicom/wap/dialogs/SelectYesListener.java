/*
 * Mirror of the No handler: sets the task's finished flag to "S" for SaveTaskListener to send,
 * highlights Yes with white text on blue and greys out No, so only one choice looks selected.
 */
package com.unicom.wap.dialogs;

import android.graphics.Color;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.ui.WAPButton;

class SelectYesListener implements View.OnClickListener {
    final TaskStatusDialog dialog;

    SelectYesListener(TaskStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.task.finished = "S";
        WAPButton yesButton = ((WAPButton) this.dialog.getDialog().findViewById(R.id.si));
        yesButton.setTextColor(Color.WHITE);
        yesButton.setBackgroundColor(Color.argb(255, 63, 157, 217));
        WAPButton noButton = ((WAPButton) this.dialog.getDialog().findViewById(R.id.no));
        noButton.setTextColor(Color.argb(255, 119, 119, 119));
        noButton.setBackgroundColor(Color.argb(255, 230, 230, 230));
    }
}
