/*
 * Opens a full preview when a row's thumbnail is tapped. The view tag holds the file name, which
 * is joined to imageDir as a file URI, decoded by AppHelper.decodeUri and shown in an
 * ImagePreviewFragment.
 */
package com.unicom.wap.incidencia;

import android.net.Uri;
import android.view.View;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.helpers.AppHelper;

class PreviewImageClickListener implements View.OnClickListener {
    final ImageAdapter outer;

    PreviewImageClickListener(final ImageAdapter o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      ((ActividadPrincipal) outer.outer.getActivity()).showFragment(new ImagePreviewFragment(AppHelper.decodeUri(outer.outer.getActivity(), Uri.parse("file://" + outer.outer.imageDir + v.getTag()))));
    }
  }
