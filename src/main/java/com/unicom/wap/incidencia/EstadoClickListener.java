package com.unicom.wap.incidencia;

import android.support.v4.app.DialogFragment;
import android.view.View;

import com.unicom.wap.R;
import com.unicom.wap.dialogs.TaskStatusDialog;
import com.unicom.wap.model.Journey;

/**
 * Click listener that opens TaskStatusDialog for the Journey at the fragment's selectedPosition,
 * frameless with the Dialogo style, under the tag "TareaEstado".
 */
class EstadoClickListener implements View.OnClickListener {
    final TareasFragment fragment;

    EstadoClickListener(TareasFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        DialogFragment dialog = TaskStatusDialog.newInstance((Journey) fragment.adapter.getItem(fragment.selectedPosition));
        // setStyle has to come before show so the style is in place when the dialog is created.
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Dialogo);
        dialog.show(fragment.getActivity().getSupportFragmentManager(), "TareaEstado");
    }
}
