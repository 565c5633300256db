/*
 * Shows the signed-in user's own profile and the entry points around it. After inflating and
 * binding its layout, it registers with the host activity for message-tip changes. On every resume
 * it refills name, status, country and avatar from stored preferences, and it routes taps to the
 * matching screens. A stored boolean picks between the signed-in view and a placeholder with a
 * register prompt. A one-time guide over the feedback row is scheduled while a preference flag is
 * still true, and showFeedGuide clears that flag.
 */
package com.albetix.quanzi.fragment;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.activity.notice.AtHomeMsgCenter;
import com.albetix.quanzi.activity.profile.AtFeedBack;
import com.albetix.quanzi.activity.profile.AtMeInfo;
import com.albetix.quanzi.activity.profile.AtMyConcern;
import com.albetix.quanzi.activity.profile.AtMyTribe;
import com.albetix.quanzi.activity.profile.AtSettings;
import com.albetix.quanzi.base.BaseFragment;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.CircleImageView;
import com.albetix.quanzi.view.showtipsview.GuideTipsView;
import com.umeng.analytics.MobclickAgent;

public class FragMeCenter extends BaseFragment implements AtMain.MsgTipsListener {

    /**
     * Set by the binder inside onCreateView and nulled by ButterKnife.unbind. Like every bound
     * field below, it is null before the view exists and after onDestroyView.
     */
    @Bind(R.id.layout_at_me_iv_person)
    CircleImageView mLayoutAtMeIvPerson;
    @Bind(R.id.layout_at_me_tv_name)
    TextView tvNickName;
    @Bind(R.id.tv_migrate_status)
    TextView tvStatus;
    @Bind(R.id.tv_migrate_country)
    TextView tvCountry;
    @Bind(R.id.tribeTips)
    TextView tribeBadge;
    @Bind(R.id.tv_msg_tips)
    TextView msgTips;
    @Bind(R.id.settingTips)
    TextView settingBadge;
    @Bind(R.id.care_tips)
    TextView careTips;
    @Bind(R.id.layout_at_me_tv_feed_back)
    RelativeLayout rlFeedBack;
    @Bind(R.id.sc_me_container)
    ScrollView scMeContainer;
    @Bind(R.id.rl_im_container)
    RelativeLayout rlImContainer;
    @Bind(R.id.sep_status_country)
    View sepView;

    private View rootView;

    public static FragMeCenter newInstance() {
        return new FragMeCenter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                  @Nullable Bundle savedInstanceState) {
        rootView = View.inflate(getActivity(), R.layout.layout_at_me, null);
        // Binding must come before registration, because a tip callback writes to msgTips. The
        // cast requires the host to be AtMain and throws ClassCastException otherwise.
        ButterKnife.bind(this, rootView);
        ((AtMain) getActivity()).registerMsgTipsListener(this);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        updateBadgeState();
    }

    /**
     * Runs once per created view and starts with the settings badge hidden. While guide_feed_new
     * is unset or true, a MeCenterScrollRunnable is posted to the feedback row's queue so it runs
     * after the row is attached. showFeedGuide writes false, so later views skip the post.
     */
    private void updateBadgeState() {
        settingBadge.setVisibility(View.INVISIBLE);

        if (PrefsHelper.getBoolean(application, "guide_feed_new", true)) {
            rlFeedBack.post(new MeCenterScrollRunnable(this));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadNotice("http://m.app-host.example/qa_question/notice.html");
        // This boolean, false by default, selects the signed-in branch. The same key gates the
        // avatar, name and background taps in onClick.
        if (PrefsHelper.getBoolean(application, "\u0192", false)) {
            tvNickName.setText(PrefsHelper.getString(application, " key_user_name", ""));
            tvStatus.setText(QuanziDataUtils.getUserStatusText(application));
            String country = QuanziDataUtils.getUserNationTitle(application);
            // An empty country title hides both the country text and its separator, then centers
            // the remaining content of the container.
            if ("".equals(country)) {
                tvCountry.setVisibility(View.GONE);
                sepView.setVisibility(View.GONE);
                rlImContainer.setGravity(Gravity.CENTER);
            } else {
                tvCountry.setVisibility(View.VISIBLE);
                sepView.setVisibility(View.VISIBLE);
                tvCountry.setText(country);
            }
            UiUtils.loadAvatar(application, mLayoutAtMeIvPerson);
        } else {
            // Signed-out state shows the default avatar and the register prompt as the name. It
            // clears status, country and both badges so nothing from an earlier signed-in display
            // stays visible.
            mLayoutAtMeIvPerson.setImageBitmap(BitmapFactory
                    .decodeResource(getResources(), R.drawable.female));
            tvNickName.setText(R.string.btn_link_to_register);
            tvCountry.setText("");
            tvStatus.setText("");
            UiUtils.setBadgeText(tribeBadge, "");
            UiUtils.setBadgeText(careTips, "");
        }
        MobclickAgent.onResume(getActivity());
    }

    /**
     * Any exception while creating or starting the request is printed and swallowed, so a failed
     * notice load never aborts onResume. Results come back through MeCenterNoticeCallback.
     */
    private void loadNotice(String url) {
        try {
            new SimpleRequestTask(activity, new MeCenterNoticeCallback(this), false)
                    .execute(url, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Builds a dimmed overlay with a circle around the feedback row that closes on touch. It then
     * stores false under guide_feed_new so updateBadgeState no longer schedules the guide.
     */
    final void showFeedGuide() {
        new GuideTipsView(getActivity()).setBackgroundAlpha(110).setCircleWidth(15.0F).setDelay(100)
                .setCloseOnTouch(true).setCircleColor(R.color.Blue)
                .setTarget(rlFeedBack)
                .setImage(R.mipmap.guide_feed).build().show(getActivity());
        PrefsHelper.putBoolean(application, "guide_feed_new", false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_me_bg, R.id.layout_at_me_iv_person, R.id.layout_at_me_tv_name,
              R.id.rl_msg, R.id.iv_msg, R.id.layout_at_me_tv_tribe,
              R.id.layout_at_me_tv_care, R.id.layout_at_me_tv_feed_back, R.id.rl_setting, R.id.iv_me_setting})
    public void onClick(View view) {
        // Avatar, name and background taps fall through to one branch. Signed-out users are sent
        // to login with AtMain as the origin tag. Signed-in users get a tracked click and then
        // AtMeInfo.
        switch (view.getId()) {
            case R.id.rl_1:
            case R.id.iv_me_bg:
            case R.id.layout_at_me_iv_person:

            case R.id.layout_at_me_tv_name:
                if (!PrefsHelper.getBoolean(application, "\u0192",
                        false)) {
                    UiUtils.startLoginActivity(activity, "AtMain");
                } else {
                    EventTracker.trackClick("102013");
                    UiUtils.startActivity(activity, AtMeInfo.class);
                }
                break;
            // Both settings views share one tracked click and open AtSettings with a
            // slide-in-from-right transition. The transition call must come after startActivity to
            // take effect.
            case R.id.rl_setting:
            case R.id.iv_me_setting:
                EventTracker.trackClick("102012");
                startActivity(new Intent(view.getContext(), AtSettings.class));
                getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                break;
            // The message, tribe and concern pages go through startActivityIfLoggedIn. Feedback,
            // below, opens through plain startActivity with no sign-in check.
            case R.id.iv_msg:
            case R.id.rl_msg:
                EventTracker.trackClick("102011");
                UiUtils.startActivityIfLoggedIn(activity, AtHomeMsgCenter.class, false, "AtMain", null);
                break;
            case R.id.layout_at_me_tv_tribe:
                EventTracker.trackClick("102023");
                UiUtils.startActivityIfLoggedIn(activity, AtMyTribe.class, false, "AtMain", null);
                break;
            case R.id.layout_at_me_tv_care:
                EventTracker.trackClick("102025");
                UiUtils.startActivityIfLoggedIn(activity, AtMyConcern.class, false, "AtMain", null);
                break;
            case R.id.layout_at_me_tv_feed_back:
                EventTracker.trackClick("102027");
                UiUtils.startActivity(activity, AtFeedBack.class);
                break;
            default:
                break;
        }
    }

    /**
     * The host activity calls this after registration. INVISIBLE, unlike GONE, keeps the tip's
     * space, so the row's layout does not shift when the tip toggles.
     */
    @Override
    public void onMsgTipsChanged(boolean hasMsg) {
        Logger.debug("msgNotice", "changed");
        msgTips.setVisibility(hasMsg ? View.VISIBLE : View.INVISIBLE);
    }
}
