/*
 * Shows one tribe's detail screen: header info, a follow button, two tabbed post lists and a
 * publish button. The tribe ID from the launching intent drives every request. onResume fetches
 * tribe info each time the screen comes to the front. TribeDetailResponseListener stores the
 * result in tribeData and calls bindTribeInfo, while TribeInfoErrorListener switches to the error
 * view. Following goes through FollowRequest, and on success the listener flips isFollowed and
 * redraws the button through updateFollowButton. A result from the post-writing screen reaches the
 * registered ResultCallback.
 */
package com.albetix.quanzi.activity.tribe;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.theme.AtPostTheme;
import com.albetix.quanzi.adapter.tribe.TribePagerAdapter;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.fragment.FragTribeDetailTheme;
import com.albetix.quanzi.model.tribe.TribeDetailInfo;
import com.albetix.quanzi.request.GsonRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.CircleImageView;
import com.albetix.quanzi.view.hnbviewgroup.StickyTabNavLayout;

import java.util.HashMap;
import java.util.Map;

public class AtTribeDetailNew extends BaseActivity {

    @Bind(R.id.ib_back)
    ImageButton mIbBack;
    @Bind(R.id.tv_actionbar_left)
    TextView mTvActionbarLeft;
    @Bind(R.id.iv_tribe)
    CircleImageView mIvTribe;
    @Bind(R.id.tv_tribe_name)
    TextView mTvTribeName;
    @Bind(R.id.rl_theme_care_container)
    LinearLayout mRlThemeCareContainer;
    @Bind(R.id.btn_tribe_care)
    Button mBtnTribeCare;
    @Bind(R.id.iv_tribe_description)
    TextView mIvTribeDescription;
    @Bind(R.id.tl_tribe)
    TabLayout mTlTribe;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.tv_tribe_theme_num)
    TextView mTvTribeThemeNum;
    @Bind(R.id.tv_tribe_care_num)
    TextView mTvTribeCareNum;
    @Bind(R.id.stick_layout)
    StickyTabNavLayout mStickLayout;
    @Bind(R.id.div_line)
    View mDivLine;
    @Bind(R.id.ib_detail_publish)
    ImageButton mIbDetailPublish;

    /**
     * Built once in initViews and attached again by reLoadData.
     */
    private TribePagerAdapter pagerAdapter;
    /**
     * Index 0 is paired with fragment mode "hot" and index 1 with "latest", so this order must
     * match the fragments added in initViews.
     */
    private String[] tabTitles = {"最热", "最新"};
    public String tribeId;
    /**
     * Set from server data in bindTribeInfo and flipped locally after a successful follow request;
     * it decides which endpoint the follow button calls.
     */
    boolean isFollowed = false;
    /**
     * Stays null until the first successful info response.
     */
    TribeDetailInfo.DataEntity tribeData;
    /**
     * Set through setResultCallback and may stay null, which onActivityResult checks.
     */
    public ResultCallback callback;

    /**
     * Starts as an empty string and is replaced by the loaded tribe name; publish passes it to the
     * posting screen.
     */
    private String tribeName = "";

    @Override
    public int getContentViewId() {
        return R.layout.activity_at_tribe_detail_new;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, tribeId is null and the query built in loadTribeInfo ends in
        // the text null.
        tribeId = getIntent().getStringExtra("com.albetix.albetix.intent_extra_key");
        Logger.debug("debugAtTribeDetailNew", "tribeId:" + tribeId);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from login or from the post screen refreshes the
        // counts and the follow state.
        loadTribeInfo();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void initViews() {
        // The loading view stays until one of the response listeners switches to content or error.
        mSwitchViewHelper.showLoading();

        // The controls stay hidden until bindTribeInfo has data, so they appear only together with
        // tribe info.
        setBottomViewsVisibility(View.INVISIBLE);

        mTlTribe.addTab(mTlTribe.newTab().setText(tabTitles[0]));
        mTlTribe.addTab(mTlTribe.newTab().setText(tabTitles[1]));

        pagerAdapter = new TribePagerAdapter(getSupportFragmentManager());
        pagerAdapter.addFragment(FragTribeDetailTheme
                .newInstance("hot"), tabTitles[0]);
        pagerAdapter.addFragment(FragTribeDetailTheme
                .newInstance("latest"), tabTitles[1]);
        mViewPager.setAdapter(pagerAdapter);
        mTlTribe.setupWithViewPager(mViewPager);
        mTlTribe.setTabsFromPagerAdapter(pagerAdapter);
    }

    /**
     * Applies one visibility to the follow container, follow button, publish button, tab strip and
     * divider together.
     */
    private void setBottomViewsVisibility(int visibility) {
        mRlThemeCareContainer.setVisibility(visibility);
        mBtnTribeCare.setVisibility(visibility);
        mIbDetailPublish.setVisibility(visibility);
        mTlTribe.setVisibility(visibility);
        mDivLine.setVisibility(visibility);
    }

    private void loadTribeInfo() {
        String param = "?" + "tribe_id=" + tribeId;
        String url = "http://m.tribeapp.example/index/getTribeInfo" + param;
        RequestHelper.addRequest(new GsonRequest(url,
                new TribeDetailTypeToken(this),
                new TribeDetailResponseListener(this),
                new TribeInfoErrorListener(this)),
                this);
    }

    final void bindTribeInfo() {
        // A response with no data changes nothing here and leaves the controls hidden.
        if (tribeData != null) {
            setBottomViewsVisibility(View.VISIBLE);
            ImageLoaderHelper.displayDefault(tribeData.img_url, mIvTribe);
            mTvTribeName.setText(tribeData.tribe_name);
            mTvActionbarLeft.setText(tribeData.tribe_name);
            tribeName = tribeData.tribe_name;
            mTvTribeThemeNum.setText(UiUtils.formatCount(tribeData.theme_num));
            mTvTribeCareNum.setText(UiUtils.formatCount(tribeData.follow_num));
            mIvTribeDescription.setText(tribeData.desc);
            // Only the exact string "1" counts as followed; any other value, including null, means
            // not followed.
            isFollowed = "1".equals(tribeData.is_followed);
            updateFollowButton();
        }
    }

    @Override
    public void reLoadData() {
        loadTribeInfo();
        // Setting the same adapter again makes the pager rebuild its pages after the reload.
        mViewPager.setAdapter(pagerAdapter);
    }

    /**
     * 当用户关注状态改变时调用
     */
    final void updateFollowButton() {
        // When followed, the button gets a grey background, dark grey text and the
        // already-followed label; otherwise it gets a blue background, blue text and the follow
        // label.
        mBtnTribeCare.setBackgroundResource(isFollowed ? R.drawable.shape_btn_bkg_grey
                : R.drawable.shape_btn_bkg_blue);
        mBtnTribeCare.setTextColor(isFollowed ? Color.parseColor("#515151")
                : Color.parseColor("#25b6ed"));
        mBtnTribeCare.setText(isFollowed ? "已关注" : "关注");
    }

    @OnClick({R.id.ib_back, R.id.btn_tribe_care, R.id.ib_detail_publish})
    public void onClick(View view) {
        // Only the follow branch fills this map.
        Map<String, String> map = new HashMap<>();
        switch (view.getId()) {
            case R.id.ib_back:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
                break;
            case R.id.btn_tribe_care:
                String state;
                // When this preference is false or unset, the user is sent to the login screen
                // instead of sending a request.
                if (!PrefsHelper.getBoolean(context, "\u0192", false)) {
                    // Reported state codes: "3" means login required, "1" means join requested,
                    // and "0" means leave requested or no network.
                    state = "3";
                    UiUtils.startLoginActivity(activity, "AtTribeDetailNew");
                } else {
                    String param = "?" + "tribe_id=" + tribeId;
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        // isFollowed is read before the request and changes only when
                        // FollowResponseListener receives a success.
                        state = isFollowed ? "0" : "1";
                        String url = isFollowed ?
                                "https://www.tribeapp.example/tribe/leaveTribe" + param :
                                "https://www.tribeapp.example/tribe/joinTribe" + param;
                        joinOrLeaveTribe(url);
                    } else {
                        state = "0";
                        ToastUtils.show(context, "好像没网络了");
                    }
                }

                // The tribe name is added only once info has loaded.
                if (tribeData != null) {
                    map.put("tribe_name", tribeData.tribe_name);
                }
                map.put("state", state);
                EventTracker.trackClick("103011", map);
                break;
            case R.id.ib_detail_publish:
                // Tracked before the login check, so taps made while logged out are still counted.
                if (tribeName != null)
                    EventTracker.trackClick("103030", "tribe_name", tribeName);

                if (!PrefsHelper.getBoolean(context, "\u0192", false)) {
                    UiUtils.startLoginActivity(activity, "AtPostTheme");
                    break;
                }

                String name = tribeName;
                // tribeName is null only if the loaded data carried a null name; before loading it
                // is empty and the post screen still opens.
                if (name == null)
                    break;
                Intent intent = new Intent(this, AtPostTheme.class);
                intent.putExtra("com.albetix.albetix.intent_extra_key", name);
                // Request code 100 is sent, but onActivityResult acts on result code 110 alone.
                startActivityForResult(intent, 100);
                activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);

                break;
        }
    }

    private void joinOrLeaveTribe(String url) {
        // The request is tagged with this activity, so cancelRequests in onDestroy drops it if the
        // screen closes first.
        RequestHelper.addRequest(new FollowRequest(this, url,
                new FollowResponseListener(this),
                new FollowErrorListener(this)), this);
    }

    // 发帖页返回结果码 110 时通知回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("SendTheme", "req:" + requestCode + " res:" + resultCode);
        if (resultCode == 110) {
            if (callback != null) {
                Logger.debug("SendTheme", "callback");
                callback.onResult();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UiUtils.fixInputMethodLeak(context);
        // Cancels the info and follow requests tagged with this activity so their listeners do not
        // act on a destroyed screen.
        RequestHelper.cancelRequests(this);
    }

    public void setResultCallback(ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    /**
     * Notified when the post screen returns result code 110.
     */
    public interface ResultCallback {
        void onResult();
    }

}
