/*
 * Cancel action of FinClickListener's confirmation prompt; its click handler is empty, so the
 * service is left untouched.
 */
package com.unicom.wap.incidencia;

import android.view.View;

class CancelarFinListener implements View.OnClickListener {
    final FinClickListener parent;

    CancelarFinListener(FinClickListener finClickListener) {
        parent = finClickListener;
    }

    @Override
    public void onClick(View v) {
    }
}
