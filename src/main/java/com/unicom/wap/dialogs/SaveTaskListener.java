/*
 * On click, saves the task shown in TaskStatusDialog: it checks that a time was picked, writes
 * that time into the task and posts the task as JSON, and SaveTaskResponseHandler handles the
 * reply.
 */
package com.unicom.wap.dialogs;

import android.view.View;

import com.loopj.android.http.AsyncHttpClient;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;
import com.unicom.wap.ui.WAPButton;

import org.json.JSONObject;

class SaveTaskListener implements View.OnClickListener {
    final TaskStatusDialog dialog;

    SaveTaskListener(TaskStatusDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String time = ((WAPButton) dialog.getDialog().findViewById(R.id.selhora)).getText().toString();
        if (time.equals("Hora real")) {
            AppHelper.showErrorDialog(dialog.getActivity(), "Error", "Faltan campos por rellenar");
        } else {
            this.dialog.progressDialog = AppHelper.showMessageDialog(this.dialog.getActivity(), "Información", "Espere mientras se procesa su petición");
            // Keeps the text before the first space and appends the picked time, so "D 08:30" with
            // "09:15" becomes "D 09:15"; the task is changed before the request is sent, whatever
            // the result.
            this.dialog.task.realTime = this.dialog.task.realTime.split(" ")[0] + " " + time;
            JSONObject jsonObject = this.dialog.buildTaskJson(AppHelper.getAccessToken(this.dialog.getActivity().getBaseContext()), this.dialog.task.id, this.dialog.task.finished, time);
            new AsyncHttpClient().post(this.dialog.getActivity().getBaseContext(), AppHelper.buildUrl("actualizartarea"), AppHelper.toStringEntity(jsonObject), "application/json", new SaveTaskResponseHandler(this));
        }
    }
}
