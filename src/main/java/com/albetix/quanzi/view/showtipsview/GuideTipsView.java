package com.albetix.quanzi.view.showtipsview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * First-run guide overlay: dims the whole window except a ringed circle around the target view,
 * and shows a tip image above or below that circle. Set it up with the setters, then
 * build().show(activity).
 */
public class GuideTipsView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private View target;
    private Bitmap image;
    private int backgroundAlpha = 150;
    private int circleColor = Color.WHITE;
    private float circleWidth = 6;
    private int delay;
    private boolean displayOnce;
    private boolean closeOnTouch;
    private float centerX, centerY, radius;

    public GuideTipsView(Activity activity) {
        super(activity);
    }

    /** Alpha (0-255) of the black veil. */
    public GuideTipsView setBackgroundAlpha(int alpha) {
        backgroundAlpha = alpha;
        return this;
    }

    /** When set, the guide for this target is shown only the first time. */
    public GuideTipsView setDisplayOnce(boolean once) {
        displayOnce = once;
        return this;
    }

    /** When set, a touch anywhere closes the guide; otherwise only a touch inside the circle. */
    public GuideTipsView setCloseOnTouch(boolean close) {
        closeOnTouch = close;
        return this;
    }

    public GuideTipsView setCircleColor(int colorRes) {
        circleColor = ContextCompat.getColor(getContext(), colorRes);
        return this;
    }

    /** Width in px of the ring around the target. */
    public GuideTipsView setCircleWidth(float width) {
        circleWidth = width;
        return this;
    }

    /** Milliseconds before the guide appears. */
    public GuideTipsView setDelay(int millis) {
        delay = millis;
        return this;
    }

    public GuideTipsView setTarget(View view) {
        target = view;
        return this;
    }

    public GuideTipsView setImage(int drawableRes) {
        image = BitmapFactory.decodeResource(getResources(), drawableRes);
        return this;
    }

    public GuideTipsView build() {
        return this;
    }

    public void show(final Activity activity) {
        if (displayOnce) {
            SharedPreferences prefs = activity.getSharedPreferences("guide_tips", Context.MODE_PRIVATE);
            String key = activity.getClass().getName() + ":" + target.getId();
            if (prefs.getBoolean(key, false)) {
                return;
            }
            prefs.edit().putBoolean(key, true).apply();
        }
        target.postDelayed(new Runnable() {
            @Override
            public void run() {
                ((ViewGroup) activity.getWindow().getDecorView()).addView(GuideTipsView.this,
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
        }, delay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] location = new int[2];
        target.getLocationInWindow(location);
        centerX = location[0] + target.getWidth() / 2f;
        centerY = location[1] + target.getHeight() / 2f;
        radius = Math.max(target.getWidth(), target.getHeight()) / 2f + circleWidth;
        // Even-odd filling leaves the circle inside the full-screen rectangle undimmed.
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        dimPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.argb(backgroundAlpha, 0, 0, 0));
        canvas.drawPath(dimPath, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleWidth);
        paint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, radius, paint);
        if (image != null) {
            // The tip goes on the side of the circle with more room.
            float top = centerY > getHeight() / 2f ? centerY - radius - image.getHeight() : centerY + radius;
            float left = Math.max(0, Math.min(getWidth() - image.getWidth(), centerX - image.getWidth() / 2f));
            canvas.drawBitmap(image, left, top, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && (closeOnTouch
                || Math.hypot(event.getX() - centerX, event.getY() - centerY) <= radius)) {
            ((ViewGroup) getParent()).removeView(this);
        }
        return true;
    }
}
