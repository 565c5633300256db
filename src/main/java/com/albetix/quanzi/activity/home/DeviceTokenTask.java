/*
 * Repeating timer task that polls for a registration id until AtMain.launchFlag holds one or ten
 * empty polls have passed, then resets AtMain.counter and cancels itself.
 */
package com.albetix.quanzi.activity.home;

import com.albetix.quanzi.util.Logger;
import com.umeng.message.UmengRegistrar;

import java.util.TimerTask;

class DeviceTokenTask extends TimerTask {
    final AtMain main;

    DeviceTokenTask(AtMain atMain) {
        this.main = atMain;
    }

    @Override
    public void run() {
        if (AtMain.launchFlag.isEmpty() && this.main.counter < 10) {
            String registrationId = UmengRegistrar.getRegistrationId(this.main);
            if (registrationId != null && !registrationId.isEmpty()) {
                AtMain.launchFlag = registrationId;
                // Resetting here means the next tick sees a non-empty launchFlag, takes the else
                // branch and cancels the task.
                this.main.counter = 0;
            } else {
                AtMain atmain = this.main;
                atmain.counter = atmain.counter + 1;
            }
        } else {
            this.main.counter = 0;
            cancel();
            Logger.debug("AtMain", "task has cancle and deviceToken=" + AtMain.launchFlag);
        }
    }
}
