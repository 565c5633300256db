/*
 * ViewGroup that holds a header container above its top edge, a footer container below its bottom
 * edge, and its first other child as the scrolling target. A vertical drag is claimed once it
 * passes the touch slop and the target cannot scroll further in that direction. The header or
 * footer then moves by half the finger's travel. On release the view either opens and refreshes or
 * loads, or slides back. The header moves by Animation objects and the footer by a ValueAnimator.
 * onLayout places all three children from currentTargetOffsetTop and animatedOffset.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * Holds one scrolling child (the target). Pulling down at the target's top brings a header in
 * from above; released past the header height it stays open and the pull listener refreshes until
 * setRefreshing(false). Pushing up at the target's bottom brings a footer in from below; released
 * past the footer height the push listener loads more until setLoadMore(false).
 */
public class SuperSwipeRefreshLayout extends ViewGroup {

    public interface OnPullRefreshListener {
        void onRefresh();

        /** Height of the header part that is pulled into view. */
        void onPullDistance(int distance);

        /** Whether releasing now would start a refresh. */
        void onPullEnable(boolean enable);
    }

    public interface OnPushLoadMoreListener {
        void onLoadMore();

        void onPushDistance(int distance);

        void onPushEnable(boolean enable);
    }

    private static final int HEADER_HEIGHT_DP = 50;
    /**
     * Half the finger's travel, so a 200 px pull moves the header 100 px.
     */
    private static final float DRAG_RATE = .5f;
    private static final int SCALE_DURATION = 200;
    private static final int ANIMATE_DURATION = 200;

    private View target;
    private final int touchSlop;
    /**
     * Both heights are 50 dp in pixels, for example 150 px at density 3.
     */
    private final int headerHeight;
    private final int footerHeight;
    private final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator(2f);
    private final Animation.AnimationListener refreshAnimationListener = new AnimationEndListener(this);
    private OnPushLoadMoreListener pushListener;
    /**
     * When true the target slides down with the header; when false only the header moves over it.
     */
    private boolean targetScrollWithLayout = true;
    /**
     * True from the footer opening until setLoadMore(false). Touches are ignored meanwhile.
     */
    private boolean loadingMore;
    private boolean beingDragged;
    /**
     * Y of the last down event. Every later move is measured from this point, not from the
     * previous move.
     */
    private float initialMotionY;

    OnPullRefreshListener refreshListener;
    RelativeLayout headViewContainer;
    private RelativeLayout footerViewContainer;
    /** Default header content, replaced by setHeaderView. */
    CircleProgressView progressView;
    boolean progressViewEnabled = true;
    boolean refreshing;
    /** Whether the refresh listener is called when the open animation ends. */
    boolean shouldNotify;
    /** False while a header animation runs. */
    boolean animationFinished = true;
    /** Header scales with the pull instead of sliding; never turned on in this app. */
    boolean scale;
    /** spinnerFinalOffset is an absolute top instead of a distance; never turned on in this app. */
    boolean usingCustomStart;
    /**
     * How far down from its rest position the header settles when open. It starts at the header
     * height.
     */
    float spinnerFinalOffset;
    float startingScale;
    /**
     * The header's top at rest is minus the header height, which places it just above the view.
     */
    int originalOffsetTop;
    /**
     * The header's top now. The pulled distance is this value minus originalOffsetTop.
     */
    int currentTargetOffsetTop;
    /** Header top an animation starts from. */
    int from;
    /** How far the footer is pushed into view. */
    int animatedOffset;

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = footerHeight = (int) (HEADER_HEIGHT_DP * getResources().getDisplayMetrics().density);
        spinnerFinalOffset = headerHeight;
        originalOffsetTop = currentTargetOffsetTop = -headerHeight;
        headViewContainer = new RelativeLayout(context);
        // Hidden until the first pull or setRefreshing(true).
        headViewContainer.setVisibility(View.GONE);
        progressView = new CircleProgressView(context);
        // The default spinner is four fifths of the header height and centred, 40 dp in a 50 dp
        // header.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(headerHeight * 4 / 5, headerHeight * 4 / 5);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        headViewContainer.addView(progressView, lp);
        // Both containers are added in the constructor, ahead of any children from the layout, so
        // ensureTarget tells them apart by identity.
        addView(headViewContainer);
        footerViewContainer = new RelativeLayout(context);
        footerViewContainer.setVisibility(View.GONE);
        addView(footerViewContainer);
    }

    public void setHeaderView(View child) {
        // With the progress view off, the header is no longer scaled and gets no pull-distance
        // updates.
        progressViewEnabled = false;
        headViewContainer.removeAllViews();
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        headViewContainer.addView(child, lp);
    }

    public void setFooterView(View child) {
        footerViewContainer.removeAllViews();
        footerViewContainer.addView(child, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
    }

    /** Whether the target moves down together with the header. */
    public void setTargetScrollWithLayout(boolean targetScrollWithLayout) {
        this.targetScrollWithLayout = targetScrollWithLayout;
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnPushLoadMoreListener(OnPushLoadMoreListener listener) {
        pushListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Opening from code does not call the refresh listener; closing slides the header away.
     */
    public void setRefreshing(boolean refreshing) {
        // Only a change from off to on opens the header here. Passing true while already
        // refreshing falls through to the else branch, where nothing changes.
        if (refreshing && !this.refreshing) {
            this.refreshing = true;
            // With the default values, spinnerFinalOffset + originalOffsetTop is 50 dp - 50 dp =
            // 0, so the open header's top meets the view's top.
            int endTarget = usingCustomStart ? (int) spinnerFinalOffset : (int) (spinnerFinalOffset + originalOffsetTop);
            setTargetOffsetTopAndBottom(endTarget - currentTargetOffsetTop, true);
            shouldNotify = false;
            headViewContainer.setVisibility(View.VISIBLE);
            startHeaderAnimation(new ProgressAnimation(this), SCALE_DURATION, refreshAnimationListener);
        } else {
            setRefreshing(refreshing, false);
            if (progressViewEnabled && !refreshing) {
                // Clearing the flag ends the spin loop in CircleProgressView.run.
                progressView.setOnDraw(false);
            }
        }
    }

    /**
     * Drives the header to match refreshing and does nothing if it already matches. notify is kept
     * in shouldNotify for the end listener.
     */
    private void setRefreshing(boolean refreshing, boolean notify) {
        if (this.refreshing != refreshing) {
            shouldNotify = notify;
            this.refreshing = refreshing;
            if (refreshing) {
                // The open animation starts from the header's present top.
                from = currentTargetOffsetTop;
                startHeaderAnimation(new ScrollBackAnimation(this), ANIMATE_DURATION, refreshAnimationListener);
            } else {
                animateOffsetToStartPosition(currentTargetOffsetTop, refreshAnimationListener);
            }
        }
    }

    /** Closes the footer once the load started by the push listener is done. */
    public void setLoadMore(boolean loadMore) {
        // Only a footer that is loading is closed. Calling with true does nothing, because loading
        // starts only from a release.
        if (!loadMore && loadingMore) {
            // Slides the footer from fully open to 0. The end listener then hides it and clears
            // loadingMore.
            animateFooter(footerHeight, 0);
        }
    }

    private void startHeaderAnimation(Animation animation, int duration, Animation.AnimationListener listener) {
        animation.setDuration(duration);
        animation.setInterpolator(decelerateInterpolator);
        animation.setAnimationListener(listener);
        // Any running header animation is cleared first, so only one animation drives the header
        // at a time.
        headViewContainer.clearAnimation();
        headViewContainer.startAnimation(animation);
    }

    void startScaleDownAnimation(Animation.AnimationListener listener) {
        startHeaderAnimation(new HideProgressAnimation(this), SCALE_DURATION, listener);
    }

    private void animateOffsetToStartPosition(int from, Animation.AnimationListener listener) {
        this.from = from;
        if (scale) {
            startingScale = headViewContainer.getScaleX();
            startHeaderAnimation(new ShrinkAnimation(this), SCALE_DURATION, listener);
        } else {
            startHeaderAnimation(new ScrollAnimation(this), ANIMATE_DURATION, listener);
        }
    }

    /** Moves the header from `from` back toward originalOffsetTop, by animation progress. */
    void moveToStart(float interpolatedTime) {
        // The move is linear in progress: from 0 toward -150 at 0.4 gives 0 + (int) (-60) = -60.
        int targetTop = from + (int) ((originalOffsetTop - from) * interpolatedTime);
        // Passed as a delta, because offsetTopAndBottom shifts the view by the given amount.
        setTargetOffsetTopAndBottom(targetTop - headViewContainer.getTop(), false);
    }

    void setAnimationProgress(float progress) {
        // A custom header keeps its size; only the default progress view scales.
        if (!progressViewEnabled) {
            progress = 1;
        }
        headViewContainer.setScaleX(progress);
        headViewContainer.setScaleY(progress);
    }

    void setTargetOffsetTopAndBottom(int offset, boolean requiresUpdate) {
        // bringToFront also lays the children out again, so the target follows the header.
        headViewContainer.bringToFront();
        // offsetTopAndBottom moves by a delta, so callers pass the target top minus the current
        // top.
        headViewContainer.offsetTopAndBottom(offset);
        // Read back from the view, so the stored top matches where the header really is.
        currentTargetOffsetTop = headViewContainer.getTop();
        if (requiresUpdate) {
            invalidate();
        }
        afterAnimationEnd();
    }

    /** Reports the pulled distance; runs after every header move and when a header animation ends. */
    void afterAnimationEnd() {
        // With a 150 px header, the rest top -150 gives 0, and the fully open top 0 gives 150.
        int distance = currentTargetOffsetTop + headerHeight;
        if (refreshListener != null) {
            refreshListener.onPullDistance(distance);
        }
        // The spinner follows the pull only while no header animation is running.
        if (progressViewEnabled && animationFinished) {
            progressView.setPullDistance(distance);
        }
    }

    /** Moves the footer to animatedOffset. */
    void applyAnimatedOffset() {
        // This only shows and reports. The footer actually moves in onLayout, which bringToFront
        // triggers.
        footerViewContainer.setVisibility(View.VISIBLE);
        footerViewContainer.bringToFront();
        if (pushListener != null) {
            pushListener.onPushDistance(animatedOffset);
        }
    }

    /** Slides the footer from start to end; ending open starts loading, ending at 0 hides it. */
    private void animateFooter(int start, final int end) {
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(150);
        animator.setInterpolator(decelerateInterpolator);
        animator.addUpdateListener(new OffsetUpdateListener(this));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Loading starts only when the footer ends open and a push listener is set. Any
                // other end clears loadingMore, which lets touches through again.
                loadingMore = end > 0 && pushListener != null;
                if (loadingMore) {
                    pushListener.onLoadMore();
                } else {
                    footerViewContainer.setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    private void ensureTarget() {
        // Takes the first child that is neither container. Once target is set, the loop no longer
        // runs.
        for (int i = 0; target == null && i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headViewContainer && child != footerViewContainer) {
                target = child;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // After the default pass, both containers are measured at full width and their fixed
        // heights, and the target at the padded area.
        headViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
        footerViewContainer.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(footerHeight, MeasureSpec.EXACTLY));
        ensureTarget();
        if (target != null) {
            target.measure(MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The header's top is currentTargetOffsetTop, so at rest (minus the header height) it sits
        // just above the view.
        headViewContainer.layout(0, currentTargetOffsetTop, width, currentTargetOffsetTop + headerHeight);
        // The footer starts at the bottom edge and rises by animatedOffset; at 0 it lies just out
        // of sight.
        footerViewContainer.layout(0, height - animatedOffset, width, height - animatedOffset + footerHeight);
        ensureTarget();
        if (target != null) {
            // The target moves down by the pulled distance and up by the footer offset. With a 60
            // px pull and no footer, its top is paddingTop + 60.
            int distance = targetScrollWithLayout ? currentTargetOffsetTop + headerHeight : 0;
            int top = getPaddingTop() + distance - animatedOffset;
            target.layout(getPaddingLeft(), top, getPaddingLeft() + target.getMeasuredWidth(), top + target.getMeasuredHeight());
        }
    }

    private boolean canPull() {
        // The target cannot scroll up, so it is at its top.
        return !target.canScrollVertically(-1);
    }

    private boolean canPush() {
        // Also requires a push listener, so without one the footer never opens.
        return pushListener != null && !target.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        ensureTarget();
        // While refreshing, loading or animating, touches go straight to the target.
        if (!isEnabled() || target == null || refreshing || loadingMore || !animationFinished) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - initialMotionY;
                // The drag is claimed only in the direction the target can no longer scroll. Until
                // it passes touchSlop, the target keeps the event.
                if ((dy > touchSlop && canPull()) || (dy < -touchSlop && canPush())) {
                    beingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                break;
        }
        // Once this returns true, the following events go to onTouchEvent.
        return beingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || target == null || refreshing || loadingMore || !animationFinished) {
            return false;
        }
        // Distance from the down point, halved: a finger 200 px below it gives 100.
        float distance = (ev.getY() - initialMotionY) * DRAG_RATE;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialMotionY = ev.getY();
                beingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // A header or footer already out follows the finger back to 0.
                if ((distance > 0 && canPull()) || currentTargetOffsetTop > originalOffsetTop) {
                    // Clamped at 0, so the header stops at its rest position instead of moving
                    // above it.
                    pullHeader(Math.max(0, distance));
                } else if ((distance < 0 && canPush()) || animatedOffset > 0) {
                    // The footer offset is kept between 0 and twice the footer height. With a 150
                    // px footer, a distance of -400 gives 300.
                    animatedOffset = (int) Math.min(Math.max(0, -distance), footerHeight * 2);
                    // Loading is possible once the footer is pushed out a full footer height.
                    pushListener.onPushEnable(animatedOffset >= footerHeight);
                    applyAnimatedOffset();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                beingDragged = false;
                if (currentTargetOffsetTop > originalOffsetTop) {
                    // The header is checked first, and its pulled distance decides the outcome in
                    // releaseHeader.
                    releaseHeader(currentTargetOffsetTop - originalOffsetTop);
                } else if (animatedOffset > 0) {
                    // A footer out by at least its height settles fully open and starts loading;
                    // less slides back to 0. For example, 100 px out with a 150 px footer slides
                    // back.
                    animateFooter(animatedOffset, animatedOffset >= footerHeight ? footerHeight : 0);
                }
                return false;
        }
        return true;
    }

    private void pullHeader(float overscrollTop) {
        headViewContainer.setVisibility(View.VISIBLE);
        // Without scaling the header is shown full size, undoing an earlier scale-down.
        setAnimationProgress(scale ? Math.min(1f, overscrollTop / headerHeight) : 1);
        if (refreshListener != null) {
            // A refresh becomes possible only past one full header height.
            refreshListener.onPullEnable(overscrollTop > headerHeight);
        }
        // Header travel is capped at twice its height. With a 150 px header, a 400 px pull moves
        // the top from -150 to -150 + 300 = 150.
        int targetY = originalOffsetTop + (int) Math.min(overscrollTop, headerHeight * 2);
        setTargetOffsetTopAndBottom(targetY - currentTargetOffsetTop, true);
    }

    private void releaseHeader(int overscrollTop) {
        // Past one header height the release refreshes and notifies; at or below it the header
        // slides back.
        if (overscrollTop > headerHeight) {
            setRefreshing(true, true);
        } else {
            // refreshing is already false here, because touches are ignored while refreshing, so
            // only the slide back is needed.
            refreshing = false;
            animateOffsetToStartPosition(currentTargetOffsetTop, scale ? null : new ResetEndListener(this));
        }
    }

    /**
     * Default header content: an arc that turns with the pull distance, and spins on its own
     * thread while onDraw is set.
     */
    static class CircleProgressView extends View implements Runnable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF bounds = new RectF();
        /**
         * volatile because run reads it on its own thread while the UI thread sets it.
         */
        private volatile boolean onDraw;
        private int startAngle;

        CircleProgressView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
            paint.setColor(0xff25b6ed);
        }

        void setOnDraw(boolean onDraw) {
            this.onDraw = onDraw;
        }

        void setPullDistance(int distance) {
            // Two degrees per pixel, so a 90 px pull starts the arc at 180 degrees.
            startAngle = distance * 2;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Inset by the stroke width, so the thick line is not cut off at the view's edges.
            float inset = paint.getStrokeWidth();
            bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // A 270 degree arc leaves a quarter gap, which makes the turning visible.
            canvas.drawArc(bounds, startAngle, 270, false, paint);
        }

        @Override
        public void run() {
            while (onDraw) {
                // 10 degrees every 16 ms is about 625 degrees a second. postInvalidate is used
                // because this runs off the UI thread.
                startAngle += 10;
                postInvalidate();
                SystemClock.sleep(16);
            }
        }
    }
}
