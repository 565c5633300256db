/*
 * Timer tick for AtShining that adds one to secondsLeft and, on reaching exactly 5, opens the main
 * screen and stops the countdown.
 */
package com.albetix.quanzi.activity.home;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final AtShining shining;

    CountdownTask(AtShining atShining) {
        this.shining = atShining;
    }

    @Override
    public void run() {
        this.shining.secondsLeft = this.shining.secondsLeft + 1;
        if (this.shining.secondsLeft == 5) {
            this.shining.goToMain();
            this.shining.stopCountdown();
        }
    }
}
