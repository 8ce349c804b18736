/*
 * Implements callback a of l. The clicked view is cast to n, and its ID picks the action: 100
 * closes the main activity, and 101 asks for confirmation before clearing all session data.
 */
package com.unicom.wap;

import android.view.View;

import com.d.a.l;
import com.d.a.n;
import com.unicom.wap.helpers.AppHelper;

class OptionsListener implements l {

    final ActividadPrincipal activity;

    OptionsListener(ActividadPrincipal activity) {
        this.activity = activity;
    }

    @Override
    public void a(View v) {
        // Any view passed in must be an n, or this cast throws ClassCastException.
        n item = (n)v;
        if (item.getID() == 100)
            activity.finish();
        // The two checks are independent, and any other ID does nothing.
        if (item.getID() == 101)
            AppHelper.showConfirmDialog(
                    activity,
                    "Confirmación",
                    "Se eliminarán todos los datos de la sesión anterior. " +
                            "¿Desea continuar?",
                    new ClearDataConfirmListener(this),
                    new CancelClickListener(this));
    }
}
