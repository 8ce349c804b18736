/*
 * Forwards a click on its view to the login screen's submitLogin method.
 */
package com.unicom.wap;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final Login activity;

    LoginClickListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.submitLogin();
    }
}
