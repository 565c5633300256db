/*
 * Two-state switch drawn by hand: a grey rounded track, the blue "on" colour laid over it at
 * varying opacity, and a white round knob. While the finger drags, offset and alpha move together.
 * On release a 200 ms ValueAnimator runs to one end, and the helper listeners it is given receive
 * its updates and its end. setState jumps straight to a state without animating. The ends depend
 * on the view size, so they are set in onSizeChanged.
 */
package com.albetix.quanzi.view.hnbview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * iOS-style on/off switch. The knob is dragged or tapped; on release it slides to the nearer end,
 * and the listener hears the new state when the slide ends (setState reports at once).
 */
public class SlideSwitch extends View {

    public interface SlideSwitchListener {
        void onSwitchOn();

        void onSwitchOff();
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    boolean isOpen;
    SlideSwitchListener slideListener;
    /** Knob position now, knob position at rest, and its two ends. */
    int offset, restOffset, minOffset, maxOffset;
    /** Opacity (0-255) of the "on" colour over the grey track. */
    int alpha;
    private float downX;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 50 x 30 dp, or 100 x 60 px on a density 2 screen. resolveSize uses
        // the parent's size instead when the spec is exact.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        minOffset = 0;
        // The knob is a circle as wide as the view is tall, so its left edge travels from 0 to w -
        // h. At 100 x 60 px that range is 0..40.
        maxOffset = w - h;
        initDrawingValues();
    }

    private void initDrawingValues() {
        // Both the live and the rest position snap to the end that matches isOpen, which drops any
        // drag in progress.
        offset = restOffset = isOpen ? maxOffset : minOffset;
        alpha = isOpen ? 255 : 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the height makes the track ends semicircles and sets the knob size. The knob radius
        // is 2 px smaller, so a rim of track shows around it.
        float radius = getHeight() / 2f;
        bounds.set(0, 0, getWidth(), getHeight());
        paint.setColor(0xffcccccc);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setColor(0xff25b6ed);
        // setAlpha comes after setColor, because setColor replaces the alpha with the colour's own
        // opaque value.
        paint.setAlpha(alpha);
        canvas.drawRoundRect(bounds, radius, radius, paint);
        paint.setColor(0xffffffff);
        canvas.drawCircle(offset + radius, radius, radius - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The new position is the rest position plus the finger's travel since down,
                // clamped to the ends. alpha follows linearly: offset 20 of 40 gives 255 * 20 / 40
                // = 127.
                offset = Math.max(minOffset, Math.min(maxOffset, restOffset + (int) (event.getX() - downX)));
                alpha = (int) (255f * offset / (float) maxOffset);
                invalidateView();
                break;
            case MotionEvent.ACTION_UP:
                // A tap toggles; a drag goes to the end the knob is nearer to.
                boolean toOpen = Math.abs(event.getX() - downX) < 5 ? !isOpen : offset > (maxOffset + minOffset) / 2;
                moveToDest(toOpen);
                break;
        }
        return true;
    }

    private void moveToDest(boolean toOpen) {
        // The animation starts from the knob's present offset, so a half-dragged knob slides only
        // the rest of the way.
        ValueAnimator animator = ValueAnimator.ofInt(offset, toOpen ? maxOffset : minOffset);
        animator.setDuration(200);
        animator.addUpdateListener(new SlideSwitchUpdateListener(this));
        animator.addListener(new SlideSwitchAnimationListener(this, toOpen));
        animator.start();
    }

    void invalidateView() {
        invalidate();
    }

    /**
     * Unlike a release, this calls the listener even when the state does not change.
     */
    public void setState(boolean isOpen) {
        this.isOpen = isOpen;
        initDrawingValues();
        invalidateView();
        if (slideListener != null) {
            if (isOpen) {
                slideListener.onSwitchOn();
            } else {
                slideListener.onSwitchOff();
            }
        }
    }

    public void setSlideListener(SlideSwitchListener listener) {
        slideListener = listener;
    }
}
