package com.unicom.wap.dialogs;

import android.graphics.Color;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.ui.WAPButton;

/**
 * Mirror of SelectYesListener: sets status "N" and paints no as selected (white on blue) and si as
 * unselected (grey). Keep both colour sets in step.
 */
class SelectNoListener implements View.OnClickListener {
    final TaskStatusDialog dialog;

    SelectNoListener(TaskStatusDialog tsd) {
        this.dialog = tsd;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.task.finished = "N";
        WAPButton localButton1 = ((WAPButton) this.dialog.getDialog().findViewById(R.id.si));
        localButton1.setTextColor(Color.argb(255, 119, 119, 119));
        localButton1.setBackgroundColor(Color.argb(255, 230, 230, 230));
        WAPButton localButton2 = (WAPButton) this.dialog.getDialog().findViewById(R.id.no);
        localButton2.setTextColor(Color.WHITE);
        localButton2.setBackgroundColor(Color.argb(255, 63, 157, 217));
    }
}
