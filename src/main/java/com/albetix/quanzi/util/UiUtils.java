/*
 * Static helpers shared by activities: a debounce for repeated taps, soft keyboard control,
 * activity launches with slide transitions, login-gated navigation, WebView session cookie setup,
 * small view formatting, popups and status bar tinting. The navigation helpers pass data under one
 * intent extra key, as a String or a String array, and read login state and the session id through
 * PrefsHelper. fixInputMethodLeak registers ActivityLifecycleLeakFixer, which attaches an
 * InputMethodLeakFixer to each new activity's focus changes. That fixer waits for the focused view
 * to detach, then on the next idle pass uses reflection to release the view InputMethodManager
 * still references.
 */
package com.albetix.quanzi.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.design.widget.TabLayout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.AtVisa;
import com.albetix.quanzi.activity.daily.AtAllDaily;
import com.albetix.quanzi.activity.daily.AtMyDaily;
import com.albetix.quanzi.activity.daily.AtPostDaily;
import com.albetix.quanzi.activity.evaluate.AtEvaluate;
import com.albetix.quanzi.activity.evaluate.AtEvaluateDetail;
import com.albetix.quanzi.activity.evaluate.AtHnbEvaluate;
import com.albetix.quanzi.activity.house.AtRealEstateDetail;
import com.albetix.quanzi.activity.house.AtRealEstateHome;
import com.albetix.quanzi.activity.profile.AtLogin;
import com.albetix.quanzi.activity.profile.AtMyQA;
import com.albetix.quanzi.activity.profile.AtMyTribe;
import com.albetix.quanzi.activity.profile.AtOtherUserCenter;
import com.albetix.quanzi.activity.profile.AtPushSetting;
import com.albetix.quanzi.activity.profile.AtSettings;
import com.albetix.quanzi.activity.project.AtProjectDetail;
import com.albetix.quanzi.activity.qa.AtAsk;
import com.albetix.quanzi.activity.qa.AtHnbQa;
import com.albetix.quanzi.activity.theme.AtPostTheme;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.activity.theme.AtThemeComment;
import com.albetix.quanzi.activity.tribe.AtTribeList;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.view.hnbview.CircleImageView;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UiUtils {
    /**
     * Time of the last click accepted by isFastClick. Every caller shares it, so a tap on one view
     * can mark a tap on another view as fast.
     */
    private static long lastClickTime;
    /**
     * Debounce window in milliseconds.
     */
    private static final int DELAY_TIME = 500;

    /**
     * 检测是否快速点击事件
     *
     * @return 是否快速点击
     */
    public synchronized static boolean isFastClick() {
        // A click within DELAY_TIME ms of the last accepted one counts as fast and does not move
        // lastClickTime. Accepted at 1000, a click at 1300 returns true, and one at 1600 returns
        // false and becomes the new reference; synchronized keeps the check and the update
        // together across threads.
        long time = System.currentTimeMillis();
        if (time - lastClickTime < DELAY_TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * toggleSoftInput flips the current keyboard state, so calling this while the keyboard is up
     * hides it.
     */
    public static void showKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) BasicApplication
                .getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Hides the keyboard using the window token of the activity's focused view.
     */
    public static void hideKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) BasicApplication
                .getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = context.getCurrentFocus();
        if (view == null) {
            // avoid NPE when there is no view has focus, hide it with a new
            // View
            view = new View(BasicApplication.getAppContext());
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * SHOW_FORCED keeps the keyboard open until it is explicitly hidden, unlike the implicit
     * request in showKeyboard; it is still a toggle, so a visible keyboard is closed.
     */
    public static void forceShowKeyboard(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) BasicApplication
                .getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void showKeyboardOnFocus(Activity context) {
        InputMethodManager inputMethodManager = (InputMethodManager) BasicApplication
                .getAppContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // With nothing focused, a new View made from the activity is passed to showSoftInput
        // instead.
        View v = context.getCurrentFocus();
        if (v == null) {
            v = new View(context);
        }
        inputMethodManager.showSoftInput(v, 0);
    }

    /**
     * Puts one String under the shared extra key, so the receiving activity must read the extra as
     * a String, whereas most other starters here put a String array.
     */
    public static void startActivityWithString(Activity context, Class clazz,
                                               String object) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("com.albetix.albetix.intent_extra_key", object);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
    }

    /**
     * The varargs arrive as a String[], so the extra is a String array even when only one argument
     * is given.
     */
    public static void startActivityWithStrings(Activity context, Class clazz,
                                                String... object) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("com.albetix.albetix.intent_extra_key", object);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
    }

    /**
     * Same launch as startActivityWithStrings, then the caller is finished so it leaves the back
     * stack.
     */
    public static void startActivityWithStringsAndFinish(Activity context,
                                                         Class clazz, String[] object) {
        Intent intent = new Intent(context, clazz);
        intent.putExtra("com.albetix.albetix.intent_extra_key", object);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
        context.finish();
    }

    /**
     * Forward slide: the new screen enters from the right and the caller exits to the left; most
     * starters here use this pair.
     */
    public static void startActivity(Activity context, Class clazz) {
        context.startActivity(new Intent(context, clazz));
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
    }

    /**
     * Uses the reverse slide pair (enter from left, exit to right), then finishes the caller.
     */
    public static void startActivityReverseAndFinish(Activity context,
                                                     Class clazz) {
        context.startActivity(new Intent(context, clazz));
        context.overridePendingTransition(R.anim.in_from_left,
                R.anim.out_from_right);
        context.finish();
    }

    /**
     * Forward slide, then the caller is finished so back navigation does not return to it.
     */
    public static void startActivityAndFinish(Activity context, Class clazz) {
        context.startActivity(new Intent(context, clazz));
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
        context.finish();
    }

    /**
     * No transition is overridden, so the system default animation plays before the caller
     * finishes.
     */
    public static void startActivityAndFinishNoAnim(Activity context,
                                                    Class clazz) {
        context.startActivity(new Intent(context, clazz));
        context.finish();
    }

    /**
     * previousAct goes under the shared extra key; startPreviousActivityOfLoginClearTop matches
     * such values against fixed simple activity names.
     */
    public static void startLoginActivity(Activity context, String previousAct) {
        Intent intent = new Intent(context, AtLogin.class);
        intent.putExtra("com.albetix.albetix.intent_extra_key", previousAct);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start an activity; no transition is
     * overridden because overridePendingTransition exists only on Activity.
     */
    public static void startActivityFromContext(Context context, Class clazz,
                                                String[] object) {
        Intent intent = new Intent(context, clazz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.albetix.albetix.intent_extra_key", object);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses an existing instance of clazz in the task and closes the
     * activities above it. directionType 0 plays the reverse slide, and any other value plays the
     * forward slide; the caller is finished afterwards.
     */
    public static void startActivityClearTop(Activity context, Class clazz,
                                             int directionType) {
        Intent intent = new Intent(context, clazz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        if (directionType == 0) {
            context.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_from_right);
        } else {
            context.overridePendingTransition(R.anim.in_from_right,
                    R.anim.out_from_left);
        }
        context.finish();
    }

    /**
     * Opens another user's profile, skipping null or empty ids.
     */
    public static void startUserCenter(Activity context, String id) {
        if (id == null || id.isEmpty()) {
            return;
        }
        String[] temp;
        String realId = "";
        // myId is the id field that QuanziDataUtils.getDataField reads from the user info JSON
        // stored in preferences.
        String myId = QuanziDataUtils.getDataField(PrefsHelper.getString(BasicApplication.getAppContext(), "key_user_info_json", ""), "id");
        // Ids containing colons use the third segment: "a:b:123" splits into three parts and
        // yields "123".
        if (id.contains(":")) {
            temp = id.split(":");
            if (temp.length > 2) {
                realId = temp[2];
            }
        } else {
            realId = id;
        }
        // A match with the signed-in user's id does nothing, so this method never opens the user's
        // own id as another user's profile.
        if (!realId.equals(myId)) {
            UiUtils.startActivityWithString(context, AtOtherUserCenter.class,
                    realId);
        }
    }

    public static void startActivityIfLoggedIn(Activity context, Class clazz,
                                               boolean finishCurrent, String prevActName, String[] extra) {
        // When the boolean under this key is false, the login screen opens with prevActName and
        // nothing else happens. Otherwise clazz starts with the optional String array extra, and
        // the caller is finished if finishCurrent is true.
        if (!PrefsHelper.getBoolean(context.getApplication(),
                "\u0192", false)) {
            UiUtils.startLoginActivity(context, prevActName);
            return;
        }
        Intent intent = new Intent(context, clazz);
        if (extra != null) {
            intent.putExtra("com.albetix.albetix.intent_extra_key", extra);
        }
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
        if (finishCurrent) {
            context.finish();
        }
    }

    public static void startEvaluateActivity(Activity context) {
        // is_local equal to 1 selects AtEvaluateDetail; any other value, including the default 0
        // when unset, selects AtEvaluate.
        boolean isLocal = PrefsHelper.getInt(context.getApplication(),
                "is_local", 0) == 1;
        if (isLocal) {
            UiUtils.startActivity(context, AtEvaluateDetail.class);
        } else {
            UiUtils.startActivity(context, AtEvaluate.class);
        }
    }

    public static void startPreviousActivityOfLoginClearTop(
            Activity context, String previousAct) {
        // Chooses the return screen from its simple name; most names restart that activity through
        // startActivityClearTop, and the third argument picks the slide direction.
        Logger.debug("debug",
                "startPreviousAtOfLoginClearTop previousAct:" + previousAct);
        Application application = context.getApplication();
        if (previousAct.equals("AtPostTheme")) {
            UiUtils.startActivityClearTop(context, AtPostTheme.class, 1);
        } else if (previousAct.equals("AtTheme")) {
            // For AtTheme no new activity starts: back navigation pops the current screen and the
            // reverse slide is applied.
            context.onBackPressed();
            context.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_from_right);
        } else if (previousAct.equals("AtHnbQA")) {
            UiUtils.startActivityClearTop(context, AtHnbQa.class, 0);
        } else if (previousAct.equals("AtMyQA")) {
            UiUtils.startActivityClearTop(context, AtMyQA.class, 1);
        } else if (previousAct.equals("AtMyTribe")) {
            UiUtils.startActivityClearTop(context, AtMyTribe.class, 1);
        } else if (previousAct.equals("AtSettings")) {
            UiUtils.startActivityClearTop(context, AtSettings.class, 1);
        } else if (previousAct.equals("AtAsk")) {
            UiUtils.startActivityClearTop(context, AtAsk.class, 0);
        } else if (previousAct.equals("AtVisa")) {
            UiUtils.startActivityClearTop(context, AtVisa.class, 0);
        } else if (previousAct.equals("AtEvaluate")) {
            // is_local equal to 1 chooses AtHnbEvaluate, any other value AtEvaluate.
            boolean isLocal = PrefsHelper.getInt(application,
                    "is_local", 0) == 1;
            if (isLocal) {
                UiUtils.startActivityClearTop(context,
                        AtHnbEvaluate.class, 0);
            } else {
                UiUtils.startActivityClearTop(context, AtEvaluate.class,
                        0);
            }
        } else if (previousAct.equals("AtMyDaily")) {
            UiUtils.startActivityClearTop(context, AtMyDaily.class, 0);
        } else if (previousAct.equals("AtPostDaily")) {
            UiUtils.startActivityClearTop(context, AtPostDaily.class, 1);
        } else if (previousAct.equals("AtAllDaily")) {
            UiUtils.startActivityClearTop(context, AtAllDaily.class, 0);
        } else if (previousAct.equals("AtTribeList")) {
            UiUtils.startActivityClearTop(context, AtTribeList.class, 0);
        } else if (previousAct.equals("AtProjectDetail")) {
            UiUtils.startActivityClearTop(context, AtProjectDetail.class, 0);
        } else if (previousAct.equals("AtRealEstateHome")) {
            UiUtils.startActivityClearTop(context, AtRealEstateHome.class, 0);
        } else if (previousAct.equals("AtPushSetting")) {
            UiUtils.startActivityClearTop(context, AtPushSetting.class, 0);
        } else {
            // Any name not listed above just closes the current screen with the reverse slide.
            context.finish();
            context.overridePendingTransition(R.anim.in_from_left,
                    R.anim.out_from_right);
        }
    }

    /**
     * Fixed-target form of startActivityWithStrings for AtTheme, with the forward slide.
     */
    public static void startThemeActivity(Activity context, String[] object) {
        Intent intent = new Intent(context, AtTheme.class);
        intent.putExtra("com.albetix.albetix.intent_extra_key", object);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
    }

    /**
     * Form for non-Activity contexts: it adds FLAG_ACTIVITY_NEW_TASK and skips the transition
     * override.
     */
    public static void startThemeActivityFromContext(Context context,
                                                     String[] object) {
        Intent intent = new Intent(context, AtTheme.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("com.albetix.albetix.intent_extra_key", object);
        context.startActivity(intent);
    }

    /**
     * Fixed-target launch of AtThemeComment with a String array extra and the forward slide.
     */
    public static void startThemeCommentActivity(Activity context,
                                                 String[] object) {
        Intent intent = new Intent(context, AtThemeComment.class);
        intent.putExtra("com.albetix.albetix.intent_extra_key", object);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
    }

    /**
     * Fixed-target launch of AtRealEstateDetail with a String array extra and the forward slide.
     */
    public static void startRealEstateDetailActivity(Activity context,
                                                     String[] object) {
        Intent intent = new Intent(context, AtRealEstateDetail.class);
        intent.putExtra("com.albetix.albetix.intent_extra_key", object);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right,
                R.anim.out_from_left);
    }

    public static void initWebView(Application application, WebView webView, String url) {
        // Appends AppConstants.appIdentifier after a space, keeping the default agent string in
        // front.
        String userAgentString = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(
                userAgentString + " " + AppConstants.appIdentifier);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        CookieManager cookieManager = CookieManager.getInstance();

        // The stored session id, or an empty value when none is stored, becomes the HNBSESSIONID
        // cookie. It is set only for the given url, and a null url leaves the cookies untouched.
        String cookieString = "HNBSESSIONID=" + PrefsHelper.getString(application,
                "key_session_id", "");
        // the session id itself is kept out of the log
        Logger.debug("debugWebView", "cookieString: HNBSESSIONID=<hidden>");
        if (url != null) {
            cookieManager.setCookie(url, cookieString);
        }
    }

    /**
     * Builds a tab whose custom view is inflated from tab_view, with its text in tv_tab_view; the
     * tab is only created, so the caller still has to add it to tabLayout.
     */
    public static TabLayout.Tab createTab(Activity context, TabLayout tabLayout,
                                String text) {
        // Use custom views for the tabs
        TabLayout.Tab tab = tabLayout.newTab();
        // Inflating with a null root means the layout parameters of the XML root are not applied
        // at this point.
        @SuppressWarnings("deprecation")
        RelativeLayout customNav = (RelativeLayout) context.getLayoutInflater()
                .inflate(R.layout.tab_view, null);
        final TextView tvTabView = (TextView) customNav
                .findViewById(R.id.tv_tab_view);
        tvTabView.setText(text);
        tab.setCustomView(customNav);
        return tab;
    }

    public static void loadAvatar(Application application,
                                  CircleImageView imageView) {
        // When the login flag under this key is true, the stored avatar URL is loaded through
        // ImageLoaderHelper, or the female drawable is shown when no URL is stored; when it is
        // false, the default account icon is shown.
        if (PrefsHelper.getBoolean(application,
                "\u0192", false)) {
            String imgUrl = PrefsHelper.getString(application,
                    AppConstants.userHeaderKey,
                    "");
            if (!imgUrl.isEmpty()) {
                ImageLoaderHelper.displayDefault(imgUrl, imageView);
            } else {
                imageView.setImageBitmap(BitmapFactory.decodeResource(
                        application.getResources(),
                        R.drawable.female));
            }
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(
                    application.getResources(),
                    R.drawable.ic_action_account_default_at_me));
        }
    }

    /**
     * Each progress helper is a no-op for a null bar.
     */
    public static void setProgress(ProgressBar progress, int value) {
        if (progress != null) {
            progress.setProgress(value);
        }
    }

    /**
     * INVISIBLE keeps the bar's space in the layout, unlike GONE.
     */
    public static void hideProgressBar(ProgressBar progress) {
        if (progress != null) {
            progress.setVisibility(View.INVISIBLE);
        }
    }

    public static void showProgressBar(Context context, ProgressBar progress) {
        if (progress != null) {
            progress.setVisibility(View.VISIBLE);
        }
    }

    public static void setBadgeText(TextView tv, String badge) {
        if (tv == null) {
            return;
        }
        // Null, empty or "0" hides the badge but keeps its layout space.
        if (badge == null || badge.isEmpty() || badge.equals("0")) {
            tv.setVisibility(View.INVISIBLE);
        } else {
            // Integer division by 100 is positive only for 100 or more: "99" keeps its size and
            // "120" switches to 8sp. A non-numeric badge makes parseInt throw
            // NumberFormatException.
            if (Integer.parseInt(badge) / 100 > 0) {
                // three or more digits
                tv.setTextSize(8);
            }
            tv.setVisibility(View.VISIBLE);
            tv.setText(badge);
        }
    }

    /**
     * Fades the whole window to 60% opacity; only restoreWindow here sets alpha back to 1.
     */
    public static void dimWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.6f;
        activity.getWindow().setAttributes(lp);
    }

    public static void restoreWindow(Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Shows viewToShow in a focusable popup just below source. A height of -100 and a width of -2
     * are sentinels: the height becomes the space below source minus a sixth of the screen height,
     * and the width becomes that of source.
     */
    public static PopupWindow showPopupWindow(Activity activity, View source,
                                              View viewToShow, int height, int width) {
        // Every child of the view's current parent is removed, so the view has no parent and can
        // be set as popup content.
        if (viewToShow != null && viewToShow.getParent() != null) {
            ((ViewGroup) viewToShow.getParent()).removeAllViews();
        }
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int[] location = new int[2];
        source.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        int sourceViewHeight = source.getHeight();
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        // Example: a screen 1920 high with source at y 300 and 100 tall gives |1920 - 400| - 320 =
        // 1200 pixels.
        if (height == -100) {
            height = Math.abs(screenHeight - (y + sourceViewHeight))
                    - (screenHeight / 6);
        }
        if (width == -2) {
            width = source.getWidth();
        }
        final PopupWindow popupWindow = new PopupWindow(viewToShow, width,
                height, true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.pop_show_anim);
        // The popup sits at the source's left edge and 10 pixels below its bottom edge.
        popupWindow.showAtLocation(source, Gravity.NO_GRAVITY, x,
                y + sourceViewHeight + 10);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" pattern in the device's default time zone; on a
     * ParseException the stack trace is printed and 0 is returned.
     */
    public static long parseTimeMillis(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long ts = 0;
        try {
            Date date = sdf.parse(time);
            ts = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ts;
    }

    /**
     * Colors the characters from start inclusive to end exclusive. With SPAN_EXCLUSIVE_INCLUSIVE,
     * text later inserted at end takes the color and text inserted at start does not; start and
     * end must lie within whole, or setSpan throws.
     */
    public static void setColorSpan(String whole, int color, int start, int end, TextView tv) {
        Spannable replyInfoSpan = new SpannableStringBuilder(whole);
        replyInfoSpan.setSpan(new ForegroundColorSpan(color),
                start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        );
        tv.setText(replyInfoSpan);
    }

    public static void setStatusBarColor(Activity activity) {
        // On API 19 and up the status bar is made translucent first; SystemBarTintManager then
        // draws bkg_default_blue behind it, and that tint call runs on every API level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(activity, true);
        }
        SystemBarTintManager tintManager = new SystemBarTintManager(
                activity);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.bkg_default_blue);
    }

    /**
     * Sets or clears FLAG_TRANSLUCENT_STATUS with a bitwise or or and-not, leaving the window's
     * other flags as they were.
     */
    @TargetApi(19)
    private static void setTranslucentStatusBar(Activity activity, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    /**
     * Counts of 10000 or more are shown in tens of thousands with one decimal and a "w" suffix:
     * 12345 gives 1.2345, formatted as "1.2w", and 150000 gives "15.0w". Smaller, empty or
     * non-numeric strings come back unchanged.
     */
    public static String formatCount(String countString) {
        if (!countString.isEmpty()) {
            try {
                double count = Double.parseDouble(countString);
                if (count >= 10000.0) {
                    DecimalFormat formatter = new DecimalFormat("#.0");
                    countString = formatter.format(count / 10000.0) + "w";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return countString;
    }

    /* Security Helper Util for Activity Start */
    @TargetApi(17)
    public static boolean isActivityAlive(Activity activity) {
        // isDestroyed needs API 17. A null activity, or one that is destroyed or finishing, counts
        // as not alive, and both states are logged.
        if (activity != null) {
            if (activity.isDestroyed() || activity.isFinishing()) {
                Logger.info("hnb", " isDestoryed-->" + activity.isDestroyed() + " isFinishing-->" + activity.isFinishing());
                return false;
            }
            return true;
        }
        return false;
    }
    /* Security Helper Util for Activity End */

    /**
     * @param application - The application with the problematic InputMethodManager
     */
    public static void fixInputMethodLeak(Application application) {
        // Only API levels 15 to 23 inclusive are handled; on other levels the method returns
        // without registering anything.
        if (Build.VERSION.SDK_INT < 15 || Build.VERSION.SDK_INT > 23) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) application.getSystemService(Context.INPUT_METHOD_SERVICE);
        Field servedViewField;
        Field servedViewFieldCopy;
        Method finishInputLockedMethod;
        try {
            // The private members are looked up once here; if any of them is missing, the error is
            // logged and no callbacks are registered.
            servedViewField = InputMethodManager.class.getDeclaredField("mServedView");
            servedViewField.setAccessible(true);
            servedViewFieldCopy = InputMethodManager.class.getDeclaredField("mH");
            servedViewFieldCopy.setAccessible(true);
            finishInputLockedMethod = InputMethodManager.class.getDeclaredMethod("finishInputLocked");
            finishInputLockedMethod.setAccessible(true);
            Method focusInMethod = InputMethodManager.class.getDeclaredMethod("focusIn", View.class);
            focusInMethod.setAccessible(true);
        } catch (NoSuchMethodException unexpected) {
            Logger.error("IMMLeaks", "Unexpected reflection exception " + unexpected);
            return;
        } catch (NoSuchFieldException unexpected) {
            Logger.error("IMMLeaks", "Unexpected reflection exception " + unexpected);
            return;
        }
        // The mH field is passed as leakField and mServedView as fixField; InputMethodLeakFixer
        // locks on the value of the former and reads the served view from the latter.
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleLeakFixer(imm, servedViewFieldCopy, servedViewField, finishInputLockedMethod));
    }

    /**
     * Gives every newly created activity's window an InputMethodLeakFixer that follows its focus.
     */
    static class ActivityLifecycleLeakFixer implements Application.ActivityLifecycleCallbacks {
        /**
         * Holds the reflected members so that each new InputMethodLeakFixer can be built from
         * them.
         */
        private final InputMethodManager imm;
        private final Field leakField;
        private final Field fixField;
        private final Method toFix;

        ActivityLifecycleLeakFixer(InputMethodManager imm, Field leakField, Field fixField,
                                   Method toFix) {
            this.imm = imm;
            this.leakField = leakField;
            this.fixField = fixField;
            this.toFix = toFix;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Each created activity gets its own fixer, listening for global focus changes on the
            // decor view's root; the other callbacks do nothing.
            InputMethodLeakFixer fixer = new InputMethodLeakFixer(imm, leakField, fixField, toFix);
            View rootView = activity.getWindow().getDecorView().getRootView();
            rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(fixer);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Tracks the focused view. When that view detaches, an idle pass checks whether
     * InputMethodManager still serves a view from a gone window, and then either finishes that
     * input or moves focus into a live window.
     */
    static class InputMethodLeakFixer implements MessageQueue.IdleHandler, View.OnAttachStateChangeListener, ViewTreeObserver.OnGlobalFocusChangeListener {
        private final InputMethodManager imm;
        /**
         * Assigned from leakField, so it reads mH; it is used only to obtain the lock object.
         */
        private final Field servedViewField;
        /**
         * Assigned from fixField, so it reads mServedView, the view whose window state is checked.
         */
        private final Field servedViewFieldCopy;
        private final Method finishInputLockedMethod;

        InputMethodLeakFixer(InputMethodManager imm, Field leakField, Field fixField,
                             Method toFix) {
            this.imm = imm;
            servedViewField = leakField;
            servedViewFieldCopy = fixField;
            finishInputLockedMethod = toFix;
        }

        @Override
        public void onGlobalFocusChanged(View oldFocus, View newFocus) {
            // Moves the detach listener from the old focus to the new one and drops any pending
            // idle check; a null new focus leaves the listener on the old view.
            if (newFocus == null) {
                return;
            }
            if (oldFocus != null) {
                oldFocus.removeOnAttachStateChangeListener(this);
            }
            Looper.myQueue().removeIdleHandler(this);
            newFocus.addOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View view) {
        }

        @Override
        public void onViewDetachedFromWindow(View view) {
            // When our watched view is detached, schedule a call to checkServedView().
            view.removeOnAttachStateChangeListener(this);
            // Removing before adding keeps this handler registered at most once.
            Looper.myQueue().removeIdleHandler(this);
            Looper.myQueue().addIdleHandler(this);
        }

        @Override
        public boolean queueIdle() {
            checkServedView();
            // Returning false unregisters the handler after this run, so each detach leads to one
            // check.
            return false;
        }

        private void checkServedView() {
            try {
                // Synchronizes on the object held in mH, so these reads and the finishInputLocked
                // call do not interleave with other code holding that monitor.
                synchronized (servedViewField.get(imm)) {
                    View servedView = (View) servedViewFieldCopy.get(imm);
                    if (servedView != null) {
                        // Any window visibility other than GONE counts as still attached.
                        boolean servedViewAttached = servedView.getWindowVisibility() != View.GONE;
                        if (servedViewAttached) {
                            // The view held by IMM is attached to a window,
                            // set up a listener that will indicate when it's
                            // removed.
                            servedView.removeOnAttachStateChangeListener(this);
                            // The listener is removed first so it is never registered twice on the
                            // served view.
                            servedView.addOnAttachStateChangeListener(this);
                        } else {
                            Activity activity = findActivity(servedView.getContext());
                            if (activity == null || activity.getWindow() == null) {
                                // The view doesn't have an activity around it,
                                // so finishInputLocked is called directly.
                                finishInputLockedMethod.invoke(imm);
                            } else {
                                // peekDecorView returns the decor view without creating one. If
                                // that window is GONE the input is finished; otherwise
                                // requestFocusFromTouch on the root moves focus into the live
                                // window.
                                View rootView = activity.getWindow().peekDecorView();
                                boolean windowAttached = rootView.getWindowVisibility() != View.GONE;
                                if (!windowAttached) {
                                    finishInputLockedMethod.invoke(imm);
                                } else {
                                    rootView.requestFocusFromTouch();
                                }
                            }
                        }
                    }
                }
            } catch (IllegalAccessException unexpected) {
                Logger.error("IMMLeaks", "Unexpected reflection exception " + unexpected);
            } catch (InvocationTargetException unexpected) {
                Logger.error("IMMLeaks", "Unexpected reflection exception " + unexpected);
            }
        }

        // Finds and returns the Activity to a Context. Returns null if the
        // Context is not, and is not wrapping, an Activity. Returns null if the
        // context's base context has somehow wrapped itself.
        private Activity findActivity(Context context) {
            // Example: a ContextThemeWrapper around an Activity is unwrapped once and the Activity
            // is returned, while reaching an Application or a non-wrapper context ends the search
            // with null.
            while (!(context instanceof Application)) {
                if (context instanceof Activity) {
                    return (Activity) context;
                } else if (context instanceof ContextWrapper) {
                    Context baseContext = ((ContextWrapper) context).getBaseContext();
                    if (baseContext == context) {
                        break;
                    }
                    context = baseContext;
                } else {
                    break;
                }
            }
            return null;
        }
    }

}
