/*
 * Shows a bitmap in a TouchImageView and sets the activity's title bar for the preview; a tap on
 * the image or on the title's R.id.imgtitulod view leaves the screen.
 */
package com.unicom.wap.incidencia;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.touch.TouchImageView;
import com.unicom.wap.R;
import com.unicom.wap.helpers.AppHelper;

public class ImagePreviewFragment extends Fragment {
    /**
     * Set only by the one-argument constructor; null otherwise.
     */
    Bitmap bitmap;

    /**
     * Used when the fragment is re-created. No bitmap comes with it, so the preview shows empty.
     */
    public ImagePreviewFragment() {
    }

    public ImagePreviewFragment(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mostrarimagen, null);

        AppHelper.setTitleText(getActivity(), "Imagen");
        AppHelper.setTitleLeftImage(getActivity(), R.drawable.ok);
        AppHelper.setTitleRightImage(getActivity(), R.drawable.atras, 1);

        TouchImageView i = (TouchImageView) view.findViewById(R.id.imagen);
        i.setImageBitmap(bitmap);

        // The title view belongs to the activity, so this replaces whatever click listener an
        // earlier screen left on it.
        this.getActivity().findViewById(R.id.imgtitulod).setOnClickListener(new BackClickListener(this));
        view.findViewById(R.id.imagen).setOnClickListener(new ImageClickListener(this));

        return view;
    }
}
