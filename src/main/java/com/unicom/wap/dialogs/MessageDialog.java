/*
 * Shows a title and message in the mensaje layout. No click listeners are set here, so the dialog
 * closes only through dismiss() from outside or the dialog's own cancel handling.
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

public class MessageDialog extends DialogFragment {

    String title = "";
    String message = "";

    public static MessageDialog newInstance(String title, String message) {

        MessageDialog d = new MessageDialog();

        d.title = title;
        d.message = message;
        d.setHasOptionsMenu(true);

        return d;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Only the two text views are filled, and every other view in the layout keeps what the
        // layout defines.
        View view = inflater.inflate(R.layout.mensaje, null);

        ((WAPTextView) view.findViewById(R.id.titulo)).setText(title);
        ((WAPTextView) view.findViewById(R.id.mensaje)).setText(message);

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // The dialog takes 80% of the screen width
            int displayWidth = (int) (getActivity().getBaseContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            // For example, widthPixels 1080 gives 864 pixels wide, with height wrapping the
            // content.
            getDialog().getWindow().setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        } catch (Exception ex) {

        }

    }

}
