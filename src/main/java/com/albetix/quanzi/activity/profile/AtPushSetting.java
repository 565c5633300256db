/*
 * Screen with two push-notification switches. onCreate attaches a slide listener to each switch,
 * then sets the switches to the states stored under "push_status_tribe" and "push_status_qa".
 * updateNotifySwitch builds a form body from the endpoint URL, a switch-type key and the state. It
 * sends that body through a SimpleRequestTask whose result goes to PushSettingCallback.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.view.hnbview.SlideSwitch;

public class AtPushSetting extends BaseActivity implements View.OnClickListener {
	
	@Bind(R.id.push_sw3) SlideSwitch tribeSwitch;
	@Bind(R.id.push_sw4) SlideSwitch qaSwitch;
	
    private int pendingSwitchState = 0;
    int tribeStatus = 1, qaStatus = 1;
    boolean tribePushEnabled = true, qaPushEnabled = true;

	@Override
	public int getContentViewId() {
		return R.layout.layout_at_push_setting;
	}

	@Override
	public String getActionBarTitle() {
		return "推送设置";
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Bind switch listeners
        bindSwitchListeners();
        // Restore the saved push states
        tribeSwitch.setState(PrefsHelper.getBoolean(context, "push_status_tribe", true));
        // Both switches default to on when no value has been stored.
        qaSwitch.setState(PrefsHelper.getBoolean(context, "push_status_qa", true));
    }
	
    private void bindSwitchListeners() {
        tribeSwitch.setSlideListener(new PushSettingTribeSwitchListener(this));
        qaSwitch.setSlideListener(new PushSettingQaSwitchListener(this));
    }
	
    @Override
    public void onClick(View v) {
    }
    
    // Sends the new switch state for the given notification type to the server
    final void updateNotifySwitch(String keySwitchType, int switchState) {
        // Example: updateNotifySwitch("k", 0) gives {url, "k", "0"}; the URL is both the first
        // element passed to buildPostString and the request target.
        String[] data = new String[]{"https://m.app-server.example/app_notify/switch", keySwitchType, "" + switchState};
        String content = QuanziDataUtils.buildPostString(getApplicationContext(), data);
        // The response is handled by PushSettingCallback, not here, so no result of the request is
        // visible in this method.
        new SimpleRequestTask(this, new PushSettingCallback(this)).execute("https://m.app-server.example/app_notify/switch", content);
    }
    
    @Override
    protected void onDestroy() {
        tribePushEnabled = true;
        qaPushEnabled = true;
        super.onDestroy();
    }
	
}
