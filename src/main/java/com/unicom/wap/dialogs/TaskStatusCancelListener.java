/*
 * Handles cancelar by calling guardarTarea(null) on the fragment in R.id.content, then dismiss().
 * That fragment must be a TareasFragment, as it is cast directly.
 */
package com.unicom.wap.dialogs;

import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.incidencia.TareasFragment;
import com.unicom.wap.model.Journey;

class TaskStatusCancelListener implements View.OnClickListener {

    final TaskStatusDialog fragment;

    TaskStatusCancelListener(TaskStatusDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        ((TareasFragment) fragment.getFragmentManager().findFragmentById(R.id.content)).guardarTarea(null);
        fragment.dismiss();

    }

}
