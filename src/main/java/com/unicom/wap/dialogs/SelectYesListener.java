package com.unicom.wap.dialogs;

import android.graphics.Color;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.ui.WAPButton;

/**
 * Sets the task status to "S" and paints si as selected (white on blue) and no as unselected
 * (grey). SelectNoListener does the reverse.
 */
class SelectYesListener implements View.OnClickListener {
    final TaskStatusDialog dialog;

    SelectYesListener(TaskStatusDialog tsd) {
        this.dialog = tsd;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.task.finished = "S";
        WAPButton localButton1 = ((WAPButton) this.dialog.getDialog().findViewById(R.id.si));
        localButton1.setTextColor(Color.WHITE);
        localButton1.setBackgroundColor(Color.argb(255, 63, 157, 217));
        WAPButton localButton2 = ((WAPButton) this.dialog.getDialog().findViewById(R.id.no));
        localButton2.setTextColor(Color.argb(255, 119, 119, 119));
        localButton2.setBackgroundColor(Color.argb(255, 230, 230, 230));
    }
}
