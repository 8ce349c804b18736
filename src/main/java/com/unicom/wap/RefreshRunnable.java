/*
 * Calls the main activity's onTimerTick, reaching it through the timer task that posted this
 * runnable.
 */
package com.unicom.wap;

class RefreshRunnable implements Runnable {

    final UiThreadTimerTask task;

    RefreshRunnable(UiThreadTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.onTimerTick();
    }
}
