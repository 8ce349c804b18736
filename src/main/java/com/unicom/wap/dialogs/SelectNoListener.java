/*
 * Marks the task in TaskStatusDialog as not finished ("N"), the value SaveTaskListener later
 * sends, and restyles the pair: No gets white text on blue, and Yes gets grey text on light grey.
 */
package com.unicom.wap.dialogs;

import android.graphics.Color;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.ui.WAPButton;

class SelectNoListener implements View.OnClickListener {
    final TaskStatusDialog dialog;

    SelectNoListener(TaskStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.task.finished = "N";
        WAPButton yesButton = ((WAPButton) this.dialog.getDialog().findViewById(R.id.si));
        yesButton.setTextColor(Color.argb(255, 119, 119, 119));
        yesButton.setBackgroundColor(Color.argb(255, 230, 230, 230));
        WAPButton noButton = (WAPButton) this.dialog.getDialog().findViewById(R.id.no);
        noButton.setTextColor(Color.WHITE);
        noButton.setBackgroundColor(Color.argb(255, 63, 157, 217));
    }
}
