/*
 * ImageView with rounded corners. Each onDraw rebuilds a rounded-rectangle clip the size of the
 * view and draws the image inside it.
 */
package com.albetix.quanzi.view.hnbview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that shows its image with rounded corners (5 dp radius).
 */
public class RoundImageView extends ImageView {
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 5 dp converted to pixels on every draw, so on a density 3 screen the corner radius is 15
        // px.
        float radius = 5 * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw, because only drawing done after it is cut.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
    }
}
