/*
 * Pull-to-refresh header whose inflated content is revealed by changing its container's height.
 * moveHeader grows or shrinks that height and switches between the normal and release hints.
 * onRelease decides whether a refresh starts and animates to the resting height, and
 * showRefreshDone followed by hideHeader end the cycle. The state field (0 normal, 1 release, 2
 * refreshing, 3 done) drives the arrow and the status text.
 */
package com.albetix.quanzi.view.hnbview.recyclerview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albetix.quanzi.R;

import java.util.Date;

public class HnbHeaderView extends LinearLayout {
  private LinearLayout headerContainer;
  private ImageView    arrowImage;
  private TextView     statusText;
  private TextView     lastRefreshText;
  private Animation    rotateUpAnimation;
  private Animation    rotateDownAnimation;
  /**
   * Starts at 0, so a first setState(0) returns at once.
   */
  private int          state = 0;
  /**
   * Pull distance past which a release starts a refresh; it is also the height the header holds
   * while refreshing.
   */
  public int          headerHeight;

  public HnbHeaderView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public HnbHeaderView(Context context) {
    this(context, null);
  }

  private void initView() {
    headerContainer = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.listview_header, null);
    
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
        LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    lp.setMargins(0, 0, 0, 0);
    this.setLayoutParams(lp);
    this.setPadding(0, 0, 0, 0);

    // The container starts at zero height, so the header stays hidden until moveHeader grows it.
    addView(headerContainer, new LayoutParams(
        LayoutParams.MATCH_PARENT,
        0));
    setGravity(Gravity.BOTTOM);

    // These lookups search this view's children, so they must come after addView.
    arrowImage = (ImageView) findViewById(R.id.listview_header_arrow);
    statusText = (TextView) findViewById(R.id.refresh_status_textview);
    statusText.setTextColor(0xff000000);

    rotateUpAnimation = new RotateAnimation(0f, -180f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateUpAnimation.setDuration(180);
    rotateUpAnimation.setFillAfter(true);

    rotateDownAnimation = new RotateAnimation(-180f, 0f,
        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateDownAnimation.setDuration(180);
    rotateDownAnimation.setFillAfter(true);

    lastRefreshText = (TextView) findViewById(R.id.last_refresh_time);
    measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    this.headerHeight = getMeasuredHeight();
  }

  public void setArrowImageView(int resId) {
    arrowImage.setImageResource(resId);
  }

  public void setState(int state) {
    if (state == this.state)
      return;

    // The arrow is hidden while refreshing and while the result shows, and visible in both pull
    // states.
    if (state == 2) { // 显示进度
      arrowImage.clearAnimation();
      arrowImage.setVisibility(View.INVISIBLE);
    } else if (state == 3) { // 显示刷新结果
      arrowImage.setVisibility(View.INVISIBLE);
    } else {
      arrowImage.setVisibility(View.VISIBLE);
    }

    switch (state) {
      case 0: // 显示箭头图片
        // The arrow flips back down only when coming from the release hint.
        if (this.state == 1)
          arrowImage.startAnimation(rotateDownAnimation);
        if (this.state == 2)
          arrowImage.clearAnimation();
        statusText.setText(R.string.listview_header_hint_normal);
        break;

      case 1: // 显示松开刷新
        if (this.state != 1) {
          arrowImage.clearAnimation();
          arrowImage.startAnimation(rotateUpAnimation);
          statusText.setText(R.string.listview_header_hint_release);
        }
        break;

      case 2: // 显示刷新...
        statusText.setText(R.string.refreshing);
        break;
    
      case 3: // 显示刷新结果
        statusText.setText(R.string.refresh_done);
        break;
    }

    this.state = state;
  }
  
  public int getState() {
    return state;
  }
  
  public void showRefreshDone() {
    // The time is formatted at once, so the elapsed time is normally zero seconds.
    lastRefreshText.setText(formatRelativeTime(new Date()));
    setState(3);
    // new Handler() binds to the calling thread's looper, so this must run on a thread that has
    // one, such as the main thread.
    new Handler().postDelayed(new RefreshDoneRunnable(this), 200);
  }

  public void setVisibleHeight(int height) {
    // Negative heights are clamped to zero, so pushing up never takes the header below hidden.
    if (height < 0)
      height = 0;

    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer
        .getLayoutParams();
    lp.height = height;
    headerContainer.setLayoutParams(lp);
  }

  public int getVisibleHeight() {
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerContainer
        .getLayoutParams();
    return lp.height;
  }

  public void moveHeader(float deltaY) {
    // Growing from hidden needs a downward delta; once the header is visible, negative deltas
    // shrink it.
    if (getVisibleHeight() > 0 || deltaY > 0) {
      setVisibleHeight((int) deltaY + getVisibleHeight());
      // Hints change only in the two pull states, so a drag during a refresh keeps its text. With
      // headerHeight 120, height 100 and deltaY 30, the height becomes 130 and the release hint
      // shows.
      if (state <= 1) {
        if (getVisibleHeight() > headerHeight)
          setState(1);
        else
          setState(0);
      }
    }
  }

  public boolean onRelease() {
    boolean isOnRefresh = false;
    int height = getVisibleHeight();
    // Only a release past the threshold from a pull state starts a refresh, and only that release
    // returns true.
    if (getVisibleHeight() > headerHeight && state < 2) {
      isOnRefresh = true;
      setState(2);
    }
    int destHeight = 0;
    if (state == 2 && height <= headerHeight)
      destHeight = headerHeight;
    // While refreshing, the header settles at headerHeight; otherwise it collapses to 0.
    if (state == 2)
      destHeight = headerHeight;
    animateVisibleHeight(destHeight);
    return isOnRefresh;
  }
  
  public void hideHeader() {
    animateVisibleHeight(0);
    // The 500 ms delay outlasts the 300 ms collapse animation.
    new Handler().postDelayed(new HeaderHiddenRunnable(this), 500);
  }

  private void animateVisibleHeight(int targetHeight) {
    ValueAnimator animator = ValueAnimator.ofInt(getVisibleHeight(), targetHeight);
    animator.setDuration(300).start();
    animator.addUpdateListener(new VisibleHeightUpdateListener(this));
    animator.start();
  }

  /**
   * Puts the time elapsed since date into the largest unit that fits, using 30-day months and
   * 360-day years, and truncates each count. For example, 7200 s falls in the hour range and gives
   * 2 hours.
   */
  public static String formatRelativeTime(Date date) {
    String relativeTimeString = "";
    int deltaSec = (int) ((System.currentTimeMillis() - date.getTime()) / 1000);

    if (deltaSec == 0) {
        relativeTimeString = "刚刚";
    } else if (deltaSec > 0 && deltaSec < 60) {
        relativeTimeString = deltaSec + "秒前";
    } else if (deltaSec >= 60 && deltaSec < 60 * 60) {
        // In this range deltaSec/60 is at least 1, so 90 s gives 1 minute.
        deltaSec = Math.max(deltaSec / 60, 1);
        relativeTimeString = deltaSec + "分钟前";
    } else if (deltaSec >= 60 * 60 && deltaSec < 60 * 60 * 24) {
        deltaSec = deltaSec / (60 * 60);
        relativeTimeString = deltaSec + "小时前";
    } else if (deltaSec >= 60 * 60 * 24 && deltaSec < 60 * 60 * 24 * 30) {
        deltaSec = deltaSec / (60 * 60 * 24);
        relativeTimeString = deltaSec + "天前";
    } else if (deltaSec >= 60 * 60 * 24 * 30 && deltaSec < 60 * 60 * 24 * 30 * 12) {
        deltaSec = deltaSec / (60 * 60 * 24 * 30);
        relativeTimeString = deltaSec + "月前";
    } else {
        deltaSec = deltaSec / (60 * 60 * 24 * 30 * 12);
        relativeTimeString = deltaSec + "年前";
    }

    return relativeTimeString;
  }
}
