/*
 * Hosts the app's tabbed main screen. onCreate binds the views, shows tab 0 and sets up the push,
 * analytics, update and tag-download helpers. It also starts a repeating device-token task and a
 * consult-config request. Each onResume queues two message requests whose listeners report back
 * through updateMsgTips. That method toggles the unread badge and informs the single registered
 * MsgTipsListener. Taps arrive in onClick and either switch tabs through selectTab or open other
 * screens. The back key uses the shared timer to require a second press before the process exits.
 */
package com.albetix.quanzi.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.notice.AtHomeMsgCenter;
import com.albetix.quanzi.activity.search.AtSearcher;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.fragment.FragHome;
import com.albetix.quanzi.fragment.FragMeCenter;
import com.albetix.quanzi.fragment.FragProject;
import com.albetix.quanzi.fragment.FragTribe;
import com.albetix.quanzi.model.tribe.HomeMsgCenter;
import com.albetix.quanzi.model.tribe.MyMsgInfo;
import com.albetix.quanzi.request.GsonRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.RequestController;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * Main screen with four tabs (0 home, 1 tribe, 2 me, 3 projects) whose fragments share the R.id.pager
 * container. Each tab's fragment is created on its first selection and reused after that.
 */
public class AtMain extends AppCompatActivity {

	@Bind(R.id.pager) FrameLayout mPager;
	@Bind(R.id.iv_tab_home) ImageView mIvTabHome;
	@Bind(R.id.tv_tab_home) TextView mTvTabHome;
	@Bind(R.id.iv_tab_tribe) ImageView mIvTabTribe;
	@Bind(R.id.tv_tab_tribe) TextView mTvTabTribe;
	@Bind(R.id.iv_tab_me) ImageView mIvTabMe;
	@Bind(R.id.iv_home_tips) ImageView mIvHomeTips;
	@Bind(R.id.tv_tab_me) TextView mTvTabMe;
	@Bind(R.id.rl_me_content) LinearLayout mRlMeContent;
	@Bind(R.id.rl_tab_home) RelativeLayout mRlTabHome;
	@Bind(R.id.rl_tab_tribe) public RelativeLayout mRlTabTribe;
	@Bind(R.id.rl_tab_me) public RelativeLayout mRlTabMe;
	@Bind(R.id.rl_tab_bkg) RelativeLayout tab_home;
	@Bind(R.id.iv_home_msg_tips) ImageView ivHomeMsgTips;
    @Bind(R.id.ib_select_call) View ib_select_call;
	boolean homeTabActive = false;
	boolean exitPending = false;
	private Activity activity;
	private FragmentManager fragmentManager;
	private FragHome homeFragment;
    private FragTribe tribeFragment;
    private FragMeCenter meFragment;
    private FragProject projectFragment;
	/**
	 * One Timer runs on its own thread and is shared by the device-token polling task and the
	 * back-key reset task.
	 */
	private Timer timer = new Timer();
	int counter = 0;
	private String pendingUrl = "";
	private MsgTipsListener msgTipsListener;
    public HomeMsgCenter.DataEntity msgCenterData;
    /**
     * This is static, so it lives as long as the process rather than one activity instance. The
     * device-token task is only scheduled while it is empty.
     */
    public static String launchFlag = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fragmentManager = getSupportFragmentManager();
		setContentView(R.layout.layout_at_main);
		UiUtils.setStatusBarColor(this);
		// Binding must come before initTabs, because selectTab reads the bound tab views and
		// tab_home at once.
		ButterKnife.bind(this);
		initTabs();
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.enable();
		PushAgent.getInstance(this).onAppStart();
		if (launchFlag.isEmpty()) {
			// Runs immediately and then every 800 ms until the task itself stops it.
			timer.schedule(new DeviceTokenTask(AtMain.this), 0, 800);
		}

		NetworkUtil.downloadTags(this, "http://m.community.example/tribe/getTribeList");
		com.qihoo.updatesdk.lib.UpdateHelper.getInstance().init(getApplicationContext(), getResources().getColor(R.color.bkg_default_blue));
		com.qihoo.updatesdk.lib.UpdateHelper.getInstance().setDebugMode(true);
		// activity was already set to this by initTabs, so the package name here comes from this
		// activity.
		com.qihoo.updatesdk.lib.UpdateHelper.getInstance().autoUpdate(activity.getPackageName());
		mPushAgent.setNotificationClickHandler(BasicApplication.getClickHandler());
		loadConsultConfig();
	}

    private void loadConsultConfig() {
        StringRequest request = new StringRequest("http://m.community.example/config/symbol?configName=appIndexConsultation", new ConsultationListener(this), new ConsultationErrorListener(this));
        // The "consult" tag groups this request so the request helper can handle it by tag.
        RequestHelper.addRequest(request, "consult");
    }

    private void initTabs() {
		activity = this;
		selectTab(0);
	}

	/**
	 * super is not called, so the framework saves no fragment state for this activity. After a
	 * recreation, selectTab starts from null fragment fields instead of finding restored fragments
	 * in the pager.
	 */
	@Override protected void onSaveInstanceState(Bundle outState) {
	}

    @OnClick({R.id.rl_home_msg, R.id.ib_home_seach, R.id.ib_select_call, R.id.rl_tab_home, R.id.rl_tab_tribe,
            R.id.rl_tab_me, R.id.ib_home_msg, R.id.rl_tab_project})
    public void onClick(View view) {
        // The message-center ids and the search and call buttons open other screens or a popup.
        // The four tab ids switch fragments, and only tab 0 keeps the tab_home bar visible.
        switch (view.getId()) {
            case R.id.rl_home_msg:
            case R.id.ib_home_msg:
                EventTracker.trackClick("100001");
                // The message centre opens only for a logged-in user; that check lives in UiUtils.
                UiUtils.startActivityIfLoggedIn(activity, AtHomeMsgCenter.class, false, "AtHomeMsgCenter", null);
                break;
            case R.id.ib_home_seach:
                EventTracker.trackClick("100002");
                UiUtils.startActivityWithString(this, AtSearcher.class, "http://m.community.example/search?words=");
                break;
            case R.id.ib_select_call:
                DialogUtil.showConsultPopup(this, mRlMeContent);
                break;
            case R.id.rl_tab_home:
                EventTracker.trackClick("100060");
                selectTab(0);
                tab_home.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_tab_tribe:
                EventTracker.trackClick("100063");
                selectTab(1);
                tab_home.setVisibility(View.GONE);
                break;
            case R.id.rl_tab_me:
                EventTracker.trackClick("100062");
                selectTab(2);
                tab_home.setVisibility(View.GONE);
                break;
            case R.id.rl_tab_project:
                selectTab(3);
                tab_home.setVisibility(View.GONE);
                break;

            default:
                break;
        }
    }

	/**
	 * All four tab cases share the same order: reset the icon and text styles, hide every existing
	 * fragment, then add the chosen fragment on first use or show it afterwards. The case values
	 * are 0 to 3; any other value hides everything and shows nothing. Tab 3 has no icon or text
	 * styling, so selecting it leaves all three styled tabs in their normal look.
	 */
	public void selectTab(int selectItem) {
		resetTabStyles();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideAllFragments(transaction);
		// The call button is shown only when tab 0 is chosen and homeTabActive is true. For
		// example, selectTab(2) hides it, and selectTab(0) with homeTabActive false also hides it.
		if (ib_select_call != null) {
			if (selectItem != 0 || !homeTabActive) {
				ib_select_call.setVisibility(View.GONE);
			} else {// 选中了首页tab
				if (ib_select_call.getVisibility() != View.VISIBLE) {
					ib_select_call.setVisibility(View.VISIBLE);
				}
			}
		}
		switch (selectItem) {
		case 0:
			mIvTabHome.setImageResource(R.mipmap.tab_home_p);
			mTvTabHome.setTextColor(getResources().getColor(R.color.tab_text_pressed_color));
			if (homeFragment == null) {
				// The home fragment receives the tab_home bar, so it can act on that view
				// directly.
				homeFragment = FragHome.newInstance(tab_home);
				transaction.add(R.id.pager, homeFragment);
			} else {
				transaction.show(homeFragment);
			}
			break;

		case 1:
			mIvTabTribe.setImageResource(R.mipmap.tab_tribe_p);
			mTvTabTribe.setTextColor(getResources().getColor(R.color.tab_text_pressed_color));
			if (tribeFragment == null) {
				tribeFragment = FragTribe.newInstance();
				transaction.add(R.id.pager, tribeFragment);
			} else {
				transaction.show(tribeFragment);
			}
			break;

		case 2:
			mIvTabMe.setImageResource(R.mipmap.tab_me_p);
			mTvTabMe.setTextColor(getResources().getColor(R.color.tab_text_pressed_color));
			if (meFragment == null) {
				meFragment = FragMeCenter.newInstance();
				transaction.add(R.id.pager, meFragment);
			} else {
				transaction.show(meFragment);
			}
			break;

		case 3:
			if (projectFragment == null) {
				projectFragment = new FragProject();
				transaction.add(R.id.pager, projectFragment);
			} else {
				transaction.show(projectFragment);
			}
			break;

		default:
			break;
		}
		// This commit does not throw if it runs after the activity state has been saved. That can
		// happen because selectTab is public and may be called from outside onClick.
		transaction.commitAllowingStateLoss();
	}

	private void resetTabStyles() {
		mIvTabHome.setImageResource(R.mipmap.tab_home_n);
		mTvTabHome.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
		mIvTabTribe.setImageResource(R.mipmap.tab_tribe_n);
		mTvTabTribe.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
		mIvTabMe.setImageResource(R.mipmap.tab_me_n);
		mTvTabMe.setTextColor(getResources().getColor(R.color.tab_text_normal_color));
	}

	/**
	 * Each fragment is hidden only if it was created, because fragments are built lazily on the
	 * first selection of their tab.
	 */
	private void hideAllFragments(FragmentTransaction transaction) {
		if (homeFragment != null) {
			transaction.hide(homeFragment);
		}
        if (tribeFragment != null) {
            transaction.hide(tribeFragment);
        }
		if (meFragment != null) {
			transaction.hide(meFragment);
		}
		if (projectFragment != null) {
			transaction.hide(projectFragment);
		}
	}

	@Override
	protected void onResume() {
		Logger.debug("debugAtMain", "---step in AtMain onResume---");
		super.onResume();
		String myMsgUrl = "http://m.community.example/qa_question/notice.html";
		String homeListUrl = "http://m.community.example/index/getMessageNotice";
		// Runs on every resume, so returning from the message centre or any other screen refreshes
		// the badge.
		loadMsgCenter(myMsgUrl, homeListUrl);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Pending network requests are cancelled here, so their listeners do not fire into a
		// destroyed activity.
		RequestController.getInstance().cancelRequests();
		UiUtils.fixInputMethodLeak(getApplication());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press sets exitPending, shows the quit hint and schedules ResetFlagTask
		// on the shared timer after 2000 ms. A second press while exitPending is still set tells
		// the analytics agent the process is ending, finishes, and then ends the process with
		// System.exit(0).
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (!exitPending) {
				exitPending = true;
				ToastUtils.showResource(getApplication(), R.string.quit_app_tip);
				ResetFlagTask resetFlagTask = new ResetFlagTask(AtMain.this);
				timer.schedule(resetFlagTask, 2000);
			} else {
				MobclickAgent.onKillProcess(this);
				finish();
				System.exit(0);
			}
		}

		// Returns false for every key, and the base onKeyDown is never called, so this method does
		// not hand the back key on to the activity's default handling.
		return false;
	}

	private void loadMsgCenter(String myMsgUrl, String homeMsgUrl) {
		List<Request<?>> requests = new ArrayList<>();
		// The first request is parsed into MyMsgInfo by class. The second is parsed into
		// HomeMsgCenter through the HomeMsgCenterToken type holder.
		Request<MyMsgInfo> myMsgRequest = new GsonRequest<MyMsgInfo>(myMsgUrl, MyMsgInfo.class, new MyMsgListener(this), new MyMsgErrorListener(this));
		requests.add(myMsgRequest);
		Request<HomeMsgCenter> homeMsgRequest = new GsonRequest<>(homeMsgUrl, new HomeMsgCenterToken(this), new HomeMsgListener(this), new HomeMsgErrorListener(this));
		requests.add(homeMsgRequest);
		// Both requests are queued together under the "msgCenter" tag.
		RequestHelper.addRequests(requests, "msgCenter");
	}

	final void updateMsgTips(String myMsgTips, String msgIn, String msgOut) {
		// The badge is hidden only when all three counts are exactly "0". For example,
		// ("0","0","0") hides it, while ("0","3","0"), an empty string or null shows it. A null or
		// empty value already fails the "0".equals test, so those extra checks never change the
		// result.
		if (myMsgTips == null || myMsgTips.isEmpty() || !"0".equals(myMsgTips) || msgIn == null || msgIn.isEmpty()
				|| !"0".equals(msgIn) || msgOut == null || msgOut.isEmpty() || !"0".equals(msgOut)) {
			ivHomeMsgTips.setVisibility(View.VISIBLE);
			if (msgTipsListener != null) {
				msgTipsListener.onMsgTipsChanged(true);
			}
		} else {
			ivHomeMsgTips.setVisibility(View.INVISIBLE);
			if (msgTipsListener != null) {
				msgTipsListener.onMsgTipsChanged(false);
			}
		}
	}

    /**
     * Holds one listener. A new registration replaces the previous one, and null removes it; a
     * new listener is told the badge's current state at once.
     */
    public void registerMsgTipsListener(final MsgTipsListener listener) {
        Logger.debug("msgNotice", "register");
        msgTipsListener = listener;
        if (listener != null) {
            listener.onMsgTipsChanged(ivHomeMsgTips.getVisibility() == View.VISIBLE);
        }
    }

    /**
     * The boolean passed to onMsgTipsChanged is whether the badge is visible after the update, not
     * whether its state changed. updateMsgTips and registerMsgTipsListener both pass the current
     * visibility.
     */
    public interface MsgTipsListener {
        void onMsgTipsChanged(boolean changed);
    }

}
