/*
 * Saves and sends the tribe push switch state on AtPushSetting. Each toggle stores the boolean in
 * preferences, sets tribeStatus to 1 or 0 and calls updateNotifySwitch with the "tribe" key.
 */
package com.albetix.quanzi.activity.profile;

import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.view.hnbview.SlideSwitch;

/**
 * 部落开关状态更改
 * <br>
 */
class PushSettingTribeSwitchListener implements SlideSwitch.SlideSwitchListener {

    final AtPushSetting owner;

    PushSettingTribeSwitchListener(AtPushSetting pushSetting) {
        owner = pushSetting;
    }

    @Override
    public void onSwitchOn() {
        // While qaPushEnabled is set, one toggle event is consumed without saving or sending, and
        // clearing the flag lets the next toggle go through normally.
        if (owner.qaPushEnabled) {
            owner.qaPushEnabled = false;
            return;
        }
        PrefsHelper.putBoolean(owner.context, "push_status_tribe", true);
        owner.tribeStatus = 1;
        owner.updateNotifySwitch("tribe", owner.tribeStatus);
    }

    @Override
    public void onSwitchOff() {
        if (owner.qaPushEnabled) {
            owner.qaPushEnabled = false;
            return;
        }
        PrefsHelper.putBoolean(owner.context, "push_status_tribe", false);
        owner.tribeStatus = 0;
        owner.updateNotifySwitch("tribe", owner.tribeStatus);
    }

}
