/*
 * Does the same as a thumbnail tap, for the row's view button. The tag's file name is appended to
 * imageDir, decoded through AppHelper.decodeUri and shown by the main activity in a new
 * ImagePreviewFragment.
 */
package com.unicom.wap.incidencia;

import android.net.Uri;
import android.view.View;

import com.unicom.wap.ActividadPrincipal;
import com.unicom.wap.helpers.AppHelper;

class ViewImageClickListener implements View.OnClickListener {
    final ImageAdapter outer;

    ViewImageClickListener(final ImageAdapter o) {
      super();
      outer = o;
    }

    @Override
    public void onClick(final View v) {
      ((ActividadPrincipal) outer.outer.getActivity()).showFragment(new ImagePreviewFragment(AppHelper.decodeUri(outer.outer.getActivity(), Uri.parse("file://" + outer.outer.imageDir + v.getTag()))));
    }
  }
