/*
 * Saves and sends the QA push switch state on AtPushSetting. Each toggle stores the boolean in
 * preferences, sets qaStatus to 1 or 0 and calls updateNotifySwitch with the "qa" key.
 */
package com.albetix.quanzi.activity.profile;

import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.view.hnbview.SlideSwitch;

/**
 * 问答开关状态更改
 * <br>
 */
class PushSettingQaSwitchListener implements SlideSwitch.SlideSwitchListener {

    final AtPushSetting owner;

    PushSettingQaSwitchListener(AtPushSetting pushSetting) {
        owner = pushSetting;
    }

    @Override
    public void onSwitchOn() {
        // While tribePushEnabled is set, one toggle event is consumed without saving or sending,
        // and clearing the flag lets the next toggle go through normally.
        if (owner.tribePushEnabled) {
            owner.tribePushEnabled = false;
            return;
        }
        PrefsHelper.putBoolean(owner.context, "push_status_qa", true);
        owner.qaStatus = 1;
        owner.updateNotifySwitch("qa", owner.qaStatus);
    }

    @Override
    public void onSwitchOff() {
        if (owner.tribePushEnabled) {
            owner.tribePushEnabled = false;
            return;
        }
        PrefsHelper.putBoolean(owner.context, "push_status_qa", false);
        owner.qaStatus = 0;
        owner.updateNotifySwitch("qa", owner.qaStatus);
    }

}
