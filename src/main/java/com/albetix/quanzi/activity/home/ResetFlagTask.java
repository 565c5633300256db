/*
 * Timer task that sets AtMain.exitPending back to false when it fires.
 */
package com.albetix.quanzi.activity.home;

import java.util.TimerTask;

class ResetFlagTask extends TimerTask {
    final AtMain main;

    ResetFlagTask(AtMain atMain) {
        this.main = atMain;
    }

    @Override
    public void run() {
        this.main.exitPending = false;
    }
}
