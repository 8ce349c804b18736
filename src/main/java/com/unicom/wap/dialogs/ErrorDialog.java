/*
 * Shows a title and message in the error layout with one aceptar button bound to
 * ErrorAcceptListener. newInstance sets the texts, onCreateView fills the views, and onResume
 * widens the window.
 */
package com.unicom.wap.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.unicom.wap.R;
import com.unicom.wap.ui.WAPTextView;

/**
 * Single-button dialog: aceptar only calls dismiss() on the dialog and passes nothing back to the
 * caller.
 */
public class ErrorDialog extends DialogFragment {

    String title;
    String message;

    public static ErrorDialog newInstance(String title, String message) {
        ErrorDialog d = new ErrorDialog();

        d.title = title;
        d.message = message;
        d.setHasOptionsMenu(true);

        return d;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.error, null);

        ((WAPTextView) view.findViewById(R.id.titulo)).setText(title);
        ((WAPTextView) view.findViewById(R.id.mensaje)).setText(message);
        // The view is used as a plain View because only a click listener is set, so aceptar need
        // not be a Button here.
        view.findViewById(R.id.aceptar).setOnClickListener(new ErrorAcceptListener(this));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The dialog takes 80% of the screen width
            int displayWidth = (int) (getActivity().getBaseContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            // For example, widthPixels 720 gives a width of 576. Any exception from a missing
            // activity or dialog leaves the default size.
            getDialog().getWindow().setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);
        } catch (Exception ex) {

        }
    }

}
