/*
 * Each timer run posts a RefreshRunnable to the activity's UI thread, so onTimerTick runs there.
 */
package com.unicom.wap;

import java.util.TimerTask;

class UiThreadTimerTask extends TimerTask {

    final ActividadPrincipal activity;

    UiThreadTimerTask(ActividadPrincipal activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new RefreshRunnable(this));
    }
}
