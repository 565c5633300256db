/*
 * Drives the settings screen. onCreate hides the tips label and shows the rating entry only when a
 * market app is installed. Depending on a boolean preference, it shows or hides the logout entry
 * and the saved mobile number, then prints the version name. onClick routes each row: most rows
 * record a tracking event, then open either the login screen or their target screen depending on
 * that same preference. Other rows start an update check, hand the package to MarketUtils, or send
 * a logout request.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.network.UserRequestTask;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.FileUtils;
import com.albetix.quanzi.util.MarketUtils;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

import java.util.ArrayList;

public class AtSettings extends BaseActivity
{
    @Bind(R.id.layout_at_settings_tv_logout)
    TextView tvLogout;

    @Bind(R.id.tv_version)
    TextView tvVerson;

    @Bind(R.id.layout_at_settings_tv_version)
    TextView tvVersionSettings;

    @Bind(R.id.settingTips)
    TextView newTips;
    
    @Bind(R.id.tv_phone)
    TextView tvPhone;
    
    @Bind(R.id.tv_pingjia)
    TextView tvComment;
    private String savedPhone;
    private int versionCode;
    private String tempText = "";

    private String tempKey = "";

    @Override
    public int getContentViewId()
    {
        return R.layout.layout_at_settings;
    }

    @Override
    public String getActionBarTitle()
    {
        return getResources().getString(R.string.title_activity_at_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        newTips.setVisibility(View.INVISIBLE);
        initCommentVisibility();
        // The same boolean preference key gates the logout entry here and the password, push and
        // logout rows in onClick. When it is false, the password and push rows start the login
        // screen instead.
        if (PrefsHelper.getBoolean(context, "\u0192", false))
        {
            tvLogout.setVisibility(View.VISIBLE);
            String  userInfo = PrefsHelper.getString(context, "key_user_info_json", "");
            savedPhone=QuanziDataUtils.getDataField(userInfo, "mobile_num");
            // A number of "" or "0" is treated as absent and shown as blank text.
            if(!"".equals(savedPhone) && !"0".equals(savedPhone)) {
            	tvPhone.setText(savedPhone);
            }else {
            	tvPhone.setText("");
            }
            
        } else
        {
            tvLogout.setVisibility(View.INVISIBLE);
            tvPhone.setText("");
        }
        
    	String versionName =FileUtils.getVersionName(this);
    	versionCode =FileUtils.getVersionCode(this);
    	tvVersionSettings.setText("V "+versionName);
    }

    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.layout_at_settings_tv_account:
                EventTracker.trackClick("112011");
                break;

            case R.id.layout_at_settings_tv_psw:
                EventTracker.trackClick("112012");
                if (!PrefsHelper.getBoolean(context, "\u0192", false))
                {
                    UiUtils.startLoginActivity(activity, "AtSettings");
                } else
                {
                    String userInfo = PrefsHelper.getString(context, "key_user_info_json", "");
                    String pwd = QuanziDataUtils.getDataField(userInfo, "password");
                    // the password itself is masked before logging
                    Logger.debug("debugAtSettings", "pwd:" + ("".equals(pwd) ? "" : "***"));
                    // The reset screen opens only when the stored user info holds a non-empty
                    // password. Otherwise the click does nothing beyond tracking.
                    if (!"".equals(pwd))
                    {
                        UiUtils.startActivity(activity, AtPswReset.class);
                    }

                }
                break;
            case R.id.layout_at_settings_tv_push:
                EventTracker.trackClick("112013");
                if (PrefsHelper.getBoolean(context, "\u0192", false))
                {
                    UiUtils.startActivity(activity, AtPushSetting.class);
                } else
                {
                    UiUtils.startLoginActivity(activity, "AtPushSetting");
                }
                break;
            case R.id.tv_pingjia:

                EventTracker.trackClick("112014");
                // Tracking comes first, then MarketUtils receives this app's package name and an
                // empty second argument.
                MarketUtils.openMarket("com.albetix.quanzi", "");

                break;
            case R.id.layout_at_settings_tv_about:
                EventTracker.trackClick("112015");
                UiUtils.startActivity(activity, AtAbout.class);

                break;
            case R.id.layout_at_setting_rl_update:

                // Runs the update SDK's manual update check for this package. This row records no
                // tracking event.
                com.qihoo.updatesdk.lib.UpdateHelper.getInstance().manualUpdate(getPackageName());
                break;

            case R.id.layout_at_settings_tv_logout:
                // When the preference is false, no request is made and the screen is closed
                // through onBackPressed.
                if(! PrefsHelper.getBoolean(context, "\u0192", false)){
                    onBackPressed();
                    break;
                }
                // The logout result is handled by SettingsLogoutCallback, which is built with this
                // activity.
                new UserRequestTask(activity, new SettingsLogoutCallback(this)).execute(
                        "tag_logout", "http://www.app-host.example/user_login/logoutApp");
                break;

            default:
                break;
        }
    }

    /**
     * Hides the rating row with GONE rather than INVISIBLE when filterInstalled finds none of the
     * market packages installed, so the row takes no space.
     */
    private void initCommentVisibility()
    {
        
        ArrayList<String> appList = MarketUtils.getMarketPackages(context);
        if (MarketUtils.filterInstalled(context, appList).size() == 0)
        {
            tvComment.setVisibility(View.GONE);
        } else
        {
            tvComment.setVisibility(View.VISIBLE);
        }
    }
    
}
