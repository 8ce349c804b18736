/*
 * Shows a title and message with aceptar and cancelar buttons. newInstance stores the texts and
 * two caller callbacks in package fields. On a tap, ConfirmAcceptListener or ConfirmCancelListener
 * reads its callback from this fragment, calls it, then calls dismiss(). onResume sizes the window
 * once it is showing.
 */
package com.unicom.wap.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import com.unicom.wap.R;
import com.unicom.wap.ui.WAPTextView;

public class ConfirmDialog extends DialogFragment {

    String title = "";
    String message = "";
    /**
     * Neither callback may be null once a button can be tapped, because both button handlers call
     * them without a check.
     */
    View.OnClickListener acceptListener = null;
    View.OnClickListener cancelListener = null;

    public static ConfirmDialog newInstance(String title, String message, View.OnClickListener acceptListener, android.view.View.OnClickListener cancel) {

        ConfirmDialog fragment = new ConfirmDialog();

        fragment.title = title;
        fragment.message = message;
        fragment.acceptListener = acceptListener;
        fragment.cancelListener = cancel;

        fragment.setHasOptionsMenu(true);

        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with a null parent, so container plays no part in its layout
        // params.
        View view = inflater.inflate(R.layout.confirmacion, null);

        ((WAPTextView) view.findViewById(R.id.titulo)).setText(title);
        ((WAPTextView) view.findViewById(R.id.mensaje)).setText(message);

        ((Button) view.findViewById(R.id.aceptar)).setOnClickListener(new ConfirmAcceptListener(this));
        ((Button) view.findViewById(R.id.cancelar)).setOnClickListener(new ConfirmCancelListener(this));

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        // If there is no activity or no dialog window, the exception is caught and the window
        // keeps its default size.
        try {

            // The dialog takes 80% of the screen width
            int displayWidth = (int) (getActivity().getBaseContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            // With widthPixels 1080 the width is 864, and the cast truncates, so 1081 also gives
            // 864 (from 864.8). Height follows the content.
            getDialog().getWindow().setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        } catch (Exception ex) {

        }
    }

}
