/*
 * Shows another user's profile page. On create it reads the user id from the intent, hides the
 * main container, shows the loading state and requests the person info, which is kept in
 * personInfo. onPersonInfoLoaded then shows the content and, when data is present, builds the
 * toolbar, the two tabs and a header that differs for "special" users. Click handlers, the options
 * menu and follow requests all read personInfo, userId and isFollowing. onDestroy removes the app
 * bar listener and cancels the requests tied to this activity.
 */
package com.albetix.quanzi.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.qa.AtAsk;
import com.albetix.quanzi.adapter.tacenter.TabFragmentAdapter;
import com.albetix.quanzi.base.BaseActivity;
import com.albetix.quanzi.fragment.FragTaState;
import com.albetix.quanzi.model.tribe.ObjOtherPersonInfo;
import com.albetix.quanzi.network.DialogRequestTask;
import com.albetix.quanzi.request.GsonRequest;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.CircleImageView;
import com.albetix.quanzi.view.hnbview.recyclerview.AppBarStateListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class AtOtherUserCenter extends BaseActivity {

    /**
     * The bound view fields are package-private because the generated binder assigns them
     * directly.
     */
    @Bind(R.id.cv_care_people_head)
    CircleImageView mCvCarePeopleHead;
    @Bind(R.id.tv_care_people_name)
    TextView mTvCarePeopleName;
    @Bind(R.id.tv_ta_migrate_status)
    TextView mTvTaMigrateStatus;
    @Bind(R.id.sep_status_country)
    View mSepStatusCountry;
    @Bind(R.id.tv_migrate_country)
    TextView mTvMigrateCountry;
    @Bind(R.id.rl_migrate_container)
    RelativeLayout mRlMigrateContainer;
    @Bind(R.id.sep_btn)
    View mSepBtn;
    @Bind(R.id.btn_care)
    Button mBtnCare;
    @Bind(R.id.btn_sms)
    Button mBtnSms;
    @Bind(R.id.rl_ta_container)
    RelativeLayout mRlTaContainer;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.tool_bar)
    Toolbar mToolBar;
    @Bind(R.id.tab_layout)
    TabLayout mTabLayout;
    @Bind(R.id.app_bar)
    AppBarLayout mAppBar;
    @Bind(R.id.view_pager)
    ViewPager mViewPager;
    @Bind(R.id.collapsing_toolbar)
    CollapsingToolbarLayout mCollapsingToolbar;
    @Bind(R.id.ll_ta_des)
    LinearLayout mLlTaDes;
    @Bind(R.id.btn_ask)
    Button mBtnAsk;
    @Bind(R.id.ll_btn_container)
    LinearLayout mLlBtnContainer;
    @Bind(R.id.ll_ta_container)
    LinearLayout mLlTaContainer;
    @Bind(R.id.div_line)
    View mDivLine;

    /**
     * User id from the intent; it is appended to every request and page address and sent with each
     * tracking event.
     */
    public String userId;
    /**
     * Null until the person info arrives; most handlers check it before reading nested data.
     */
    ObjOtherPersonInfo personInfo;
    /**
     * Local follow state; refreshCareButton draws the button from it, and the care click flips it.
     */
    private boolean isFollowing;
    private TabFragmentAdapter tabAdapter;
    /**
     * Kept so onDestroy can remove the same listener from the app bar.
     */
    private AppBarStateListener offsetListener;
    private String personInfoUrl;
    private DisplayImageOptions defaultImageOptions;

    @Override
    public int getContentViewId() {
        return R.layout.layout_at_ta_center;
    }

    @Override
    public String getActionBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取uid
        Intent intent = getIntent();
        userId = intent.getStringExtra("com.albetix.albetix.intent_extra_key");
        defaultImageOptions = ImageLoaderHelper.optionsForResource(R.drawable.activity_default);
        // The container stays hidden until data arrives; onPersonInfoLoaded makes it visible.
        setContainerVisibility(View.GONE);
        mSwitchViewHelper.showLoading();
        loadPersonInfo();
    }

    /**
     * Makes the bound toolbar the action bar with up navigation and attaches the offset listener
     * to the app bar. Both need the views bound, so it only runs from onPersonInfoLoaded.
     */
    private void setupToolbar() {
        setSupportActionBar(mToolBar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        offsetListener = new AppBarOffsetListener(this);
        mAppBar.addOnOffsetChangedListener(offsetListener);
    }

    /**
     * Builds two tabs whose titles carry the counts from the loaded data, for example tribenum 3
     * gives "Ta的圈子(3)". The adapter gets the same titles, so linking the tab layout to the pager
     * keeps these texts.
     */
    private void setupTabs() {

        final String[] tabTitles = new String[2];
        tabTitles[0] = "Ta的圈子(" + personInfo.data.tribenum + ")";
        tabTitles[1] = "Ta的回答(" + personInfo.data.qanum + ")";
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[0]));
        mTabLayout.addTab(mTabLayout.newTab().setText(tabTitles[1]));
        tabAdapter = new TabFragmentAdapter(getSupportFragmentManager());
        // Page 0 is the "tribe" fragment and page 1 the "qa" fragment, matching the tab order
        // above.
        tabAdapter.addFragment(FragTaState.newInstance("tribe"), tabTitles[0]);
        tabAdapter.addFragment(FragTaState.newInstance("qa"), tabTitles[1]);
        mViewPager.setAdapter(tabAdapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // tab change listener add
        mViewPager.addOnPageChangeListener(new PersonPageListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取用户信息
     */
    private void loadPersonInfo() {
        // Builds the request address by appending userId. This activity goes in as the second
        // argument, the same object onDestroy passes to cancelRequests.
        personInfoUrl = "http://m.site.example/Qa_App/getPersonInfoById?uid=" + userId;
        RequestHelper.addRequest(new GsonRequest(personInfoUrl, new PersonInfoTypeToken(this),
                new PersonInfoResponseListener(this), new UserCenterErrorListener(this)), this);
    }

    /**
     * 数据加载完成后界面绘制
     */
    final void onPersonInfoLoaded() {
        // Content is shown before the data check, so an empty response still leaves the loading
        // state.
        mSwitchViewHelper.showContent();
        if (personInfo == null || personInfo.data == null) {
            return;
        }
        // A "special" type picks the expert header, the visible button row and, through
        // onPrepareOptionsMenu, the share item.
        isSpecial = personInfo.data.type.equals("special");
        setContainerVisibility(View.VISIBLE);
        setupToolbar();
        setupTabs();
        // Asks for the menu to be prepared again, now that personInfo can decide whether share is
        // shown.
        invalidateOptionsMenu();
        if (isSpecial) {
            mLlBtnContainer.setVisibility(View.VISIBLE);
            // set personal description
            View tJDes = View.inflate(this,R.layout.item_ta_des,null);
            TextView tvDes = (TextView) tJDes.findViewById(R.id.tv_des);
            // The expert header is filled only when specialInfo exists; a rate of 98 shows as
            // "好评率:98%".
            if (personInfo.data.specialInfo != null) {
                tvDes.setText(personInfo.data.specialInfo.signature);
                mTvTaMigrateStatus.setText(personInfo.data.specialInfo.expertLabel);
                mTvMigrateCountry.setText("好评率:" + personInfo.data.specialInfo.rate +"%");
                mLlTaDes.addView(tJDes);
            }
        } else {
            mLlBtnContainer.setVisibility(View.GONE);
            // set personal signature
            View tJSignature = View.inflate(this,R.layout.item_ta_signature,null);
            TextView tvSignature = (TextView) tJSignature.findViewById(R.id.tv_signature);
            String motto = personInfo.data.personInfo.motto;
            // An empty motto is replaced by a placeholder sentence.
            tvSignature.setText("".equals(motto)?"TA很懒,什么都没写":motto);
            mLlTaDes.addView(tJSignature);

            // set nation & status
            mTvTaMigrateStatus.setText(personInfo.data.personInfo.im_state_cn);
            String im_nation_cn = personInfo.data.personInfo.im_nation_cn;
            // With no nation, the separator and country are hidden and the status is centered in
            // its RelativeLayout parent.
            if (im_nation_cn.isEmpty()) {
                mSepStatusCountry.setVisibility(View.GONE);
                mTvMigrateCountry.setVisibility(View.GONE);
                RelativeLayout imParent = (RelativeLayout) mTvTaMigrateStatus.getParent();
                imParent.setGravity(Gravity.CENTER);
            } else {
                mSepStatusCountry.setVisibility(View.VISIBLE);
                mTvMigrateCountry.setVisibility(View.VISIBLE);
                // Only the first of several comma-separated nations is shown: "A,B" becomes "A".
                if(im_nation_cn.contains(",")){
                    im_nation_cn = im_nation_cn.split(",")[0];
                }
                mTvMigrateCountry.setText(im_nation_cn);
            }
        }

        // 更新界面
        // 背景
        ImageLoader.getInstance().loadImage(personInfo.data.personInfo.bg_url, ImageLoaderHelper.optionsWithColor(this),
                new AtOtherUserCenterBgListener(this));

        // 头像
        ImageLoaderHelper.displayDefault(personInfo.data.personInfo.head_url, mCvCarePeopleHead);

        // 名字
        mTvCarePeopleName.setText(personInfo.data.personInfo.name);

        // 关注
        isFollowing = personInfo.data.follow == 0 ? false : true;
        Logger.debug("debugAttention", "isAttention: "+isFollowing);
        // Any nonzero follow value counts as following, so the button shows the followed state.
        refreshCareButton();
    }

    /**
     * Takes any visibility value despite its parameter name; it does nothing if either view is
     * unbound.
     */
    private void setContainerVisibility(int gone) {
        if(mLlTaContainer == null || mDivLine == null){
            return;
        }
        mLlTaContainer.setVisibility(gone);
        mDivLine.setVisibility(gone);
    }

    /**
     * Dispatches clicks by view id; ids not listed fall to the default and do nothing.
     */
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_ask:
                if(personInfo != null){
                    String userName = null;
                    try {
                        // The name is URL-encoded for the ask screen; if encoding fails, userName
                        // stays null and is still passed on.
                        userName = QuanziDataUtils.urlEncode(personInfo.data.personInfo.name);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    EventTracker.trackClick("126006", "url", userId);

                    // The ask screen gets userId, the encoded name and an empty third value, and
                    // opens only for a logged-in user.
                    UiUtils.startActivityIfLoggedIn(activity, AtAsk.class, false,
                            "AtOtherUserCenter", new String[]{userId, userName, ""});
                }
            break;

            case R.id.btn_care:
                Map<String, String> map = new HashMap<>();
                String careState;
                // The login flag is read from preferences under a fixed key and defaults to false.
                boolean logged = PrefsHelper.getBoolean(this.getApplication(),
                        "\u0192", false);
                if (logged) {
                    // careState records the action for tracking: "0" for unfollowing, "1" for
                    // following, "3" when not logged in.
                    if (isFollowing) {
                        careState = "0";
                    } else {
                        careState = "1";
                    }
                    // The flag is flipped before the request is sent, and followUser sends the
                    // request for the new state.
                    isFollowing = !isFollowing;
                    followUser(isFollowing);
                } else {
                    careState = "3";
                    UiUtils.startLoginActivity(this,"AtOtherUserCenter");
                }
                map.put("state", careState);
                map.put("url", userId);
                if(personInfo!=null){
                    // The tracking event id depends on whether the viewed user is "special".
                    if (personInfo.data.type.equals("special")) {
                        EventTracker.trackClick("126001",map);
                    } else {
                        EventTracker.trackClick("105011",map);
                    }
                }
            break;

            case R.id.btn_sms:
                if(personInfo!=null){
                    if (personInfo.data.type.equals("special")) {
                        EventTracker.trackClick("126003", "url", userId);
                    } else {
                        EventTracker.trackClick("105012", "url", userId);
                    }
                }
                // The chat page is built from userId and opens only when logged in; otherwise the
                // login screen starts.
                String url = "http://m.site.example/personal_chat/conversation/" + userId;
                boolean logged1 = PrefsHelper.getBoolean(this.getApplication(),
                        "\u0192", false);
                if (logged1) {
                    UiUtils.startActivityWithStrings(this, AtPersonalChat.class, new String[]{url, "", ""});
                } else {
                    UiUtils.startLoginActivity(this,"AtOtherUserCenter");
                }
            break;

            case R.id.ll_ta_des:
                if(personInfo != null){
                    if (personInfo != null) {
                        if (personInfo.data.type.equals("special")) {
                            EventTracker.trackClick("126011");
                        } else {
                            EventTracker.trackClick("105027");
                        }
                    }
                    // The detail screen receives the profile fields in one bundle under
                    // "significanceDetail"; "introduction" is filled from the indroduction field.
                    Intent intent = new Intent(this, AtSignificanceDetail.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("name", personInfo.data.personInfo.name);
                    bundle.putString("imState", personInfo.data.personInfo.im_state_cn);
                    bundle.putString("imNation", personInfo.data.personInfo.im_nation_cn);
                    bundle.putString("motto", personInfo.data.personInfo.motto);
                    bundle.putString("introduction", personInfo.data.personInfo.indroduction);
                    bundle.putString("hobby", personInfo.data.personInfo.hobby);
                    intent.putExtra("significanceDetail", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
                }
            break;
            default:
            break;
        }
    }

    /**
     * Following shows a white background with the already-cared text, and not following shows a
     * green background with the care text.
     */
    final void refreshCareButton() {
        mBtnCare.setBackgroundResource(isFollowing ? R.drawable.shape_rectangle_white
                : R.drawable.shape_rectangle_green_pressed);
        mBtnCare.setText(isFollowing ? getString(R.string.already_cared)
                : getString(R.string.care_ta));
    }

    /**
     * 加关注/取消关注功能模块
     *
     * @param careOrNot 加/取
     */
    private void followUser(boolean careOrNot) {
        // The flag chooses the follow or unfollow address. The task runs with the address and
        // userId, and its result goes to the callback built on this activity.
        String url = "";
        if (careOrNot) {
            url = "http://m.site.example/personal_follow/follow/" + userId;
        } else {
            url = "http://m.site.example/personal_follow/unfollow/" + userId;
        }
        DialogRequestTask followTask = new DialogRequestTask(this, new AtOtherUserCenterCallback(this), true);
        followTask.execute(new String[]{url,
                userId});
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        overridePendingTransition(R.anim.in_from_left,R.anim.out_from_right);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_at_ta_title,menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem item = menu.findItem(R.id.action_share);
        // Share is visible only for a loaded "special" user.
        if(personInfo != null && item != null){
            if (personInfo.data.type.equals("special")){
                item.setVisible(true);
            } else {
                item.setVisible(false);
            }
        } else {
            item.setVisible(false);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation leaves with the same slide animation as back.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.in_from_left,R.anim.out_from_right);
            break;
            case R.id.action_share:
                // The share dialog uses "name-label" as its title, the signature as its text, the
                // user's profile page and the head image.
                if(personInfo != null && personInfo.data.specialInfo != null){
                    EventTracker.trackClick("126002", "url", userId);
                    DialogUtil.showShareDialog(this,
                            personInfo.data.specialInfo.name+"-"+personInfo.data.specialInfo.expertLabel,
                            personInfo.data.specialInfo.signature,
                            "http://m.site.example/personal_userinfo/user/" + userId + ".html",
                            personInfo.data.specialInfo.head_url);
                }
                break;
            default:
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    public boolean isSpecial;

    @Override
    public void reLoadData() {
        loadPersonInfo();
    }

    @Override
    protected void onDestroy() {
        // The listener is removed and pending requests are cancelled before super, so no late
        // response or offset event reaches a destroyed activity.
        mAppBar.removeOnOffsetChangedListener(offsetListener);
        RequestHelper.cancelRequests(this);
        super.onDestroy();
    }
}
