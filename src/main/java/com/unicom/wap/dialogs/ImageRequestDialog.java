/*
 * Asks the user how to supply an image. newInstance stores the title, message and two caller
 * callbacks. onCreateView fills the texts and binds seleccion to ImageSelectListener and tomarfoto
 * to ImageCameraListener. When tapped, each of these reads its callback from this fragment, runs
 * it, then calls dismiss(). onResume sets the window width.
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

/**
 * Two-choice dialog: seleccion runs galleryListener and tomarfoto runs cameraListener. Both must
 * be non-null, since the button handlers call them unchecked.
 */
public class ImageRequestDialog extends DialogFragment {

    String title = "";
    String message = "";
    View.OnClickListener galleryListener = null;
    View.OnClickListener cameraListener = null;

    /**
     * The gallery callback comes third and the camera callback fourth, so passing them in the
     * wrong order swaps what the two buttons do.
     */
    public static ImageRequestDialog newInstance(String title, String message, View.OnClickListener galleryListener, View.OnClickListener cameraListener) {

        ImageRequestDialog fragment = new ImageRequestDialog();

        fragment.title = title;
        fragment.message = message;
        fragment.galleryListener = galleryListener;
        fragment.cameraListener = cameraListener;

        fragment.setHasOptionsMenu(true);

        return fragment;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Both listeners take this fragment and read its callback fields only at click time, so
        // those fields must be set before a tap, not before inflation.
        View view = inflater.inflate(R.layout.solicitudimagen, null);

        ((WAPTextView) view.findViewById(R.id.titulo)).setText(title);
        ((WAPTextView) view.findViewById(R.id.mensaje)).setText(message);

        ((Button) view.findViewById(R.id.seleccion)).setOnClickListener(new ImageSelectListener(this));
        ((Button) view.findViewById(R.id.tomarfoto)).setOnClickListener(new ImageCameraListener(this));

        return view;

    }

    @Override
    public void onResume() {
        super.onResume();

        try {

            // The dialog takes 80% of the screen width
            int displayWidth = (int) (getActivity().getBaseContext().getResources().getDisplayMetrics().widthPixels * 0.8);
            // With widthPixels 1440 the width is 1152. If the dialog or activity is missing, the
            // exception is caught and sizing is skipped.
            getDialog().getWindow().setLayout(displayWidth, WindowManager.LayoutParams.WRAP_CONTENT);

        } catch (Exception ex) {

        }
    }

}
