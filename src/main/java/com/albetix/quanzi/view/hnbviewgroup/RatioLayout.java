/*
 * A FrameLayout that keeps a fixed width-to-height ratio. When the side named by the mode arrives
 * EXACTLY and ratio is nonzero, it derives the other side, measures every child at the exact inner
 * size and reports the full size. In every other case it measures like an ordinary FrameLayout.
 */
package com.albetix.quanzi.view.hnbviewgroup;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.albetix.quanzi.R;

/**
 * 自定义L.P,当父控件设置特定的宽高尺寸时,会自动调整自身的高度或宽度 使其为一个常宽高比
 */
public class RatioLayout extends FrameLayout {
    private float ratio = 0;
    /** 0: 按宽度计算高度, 1: 按高度计算宽度 */
    private int ratioMode = 1;

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RatioLayout);
        // Indexes follow the RatioLayout styleable order; with no mode attribute, ratioMode
        // becomes 0 and replaces the field's initial 1, and the one-argument constructor's null
        // attrs leave ratio at 0.
        this.ratio = a.getFloat(0,0);
        this.ratioMode = a.getInt(1,0);
        a.recycle();
    }


	public RatioLayout(Context context) {
		this(context,null);
	}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        
        if (widthSpecMode == MeasureSpec.EXACTLY && this.ratio != 0 && this.ratioMode == 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Adding 0.5 before the int cast rounds to the nearest pixel; width 300 with ratio 1.5
            // gives height 200.
            int height = (int)(width/this.ratio + 0.5f);

            // Padding is removed so children fill only the content area, then added back, so the
            // measured outer size is exactly the computed one.
            width -= getPaddingLeft()+getPaddingRight();
            height -= getPaddingTop()+getPaddingBottom();

            this.measureChildren(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY),
                                MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
            setMeasuredDimension(width+getPaddingLeft()+getPaddingRight(),
                                height+getPaddingTop()+getPaddingBottom());
            return ;
        }else if (heightSpecMode == MeasureSpec.EXACTLY && this.ratio != 0 && this.ratioMode == 1) {
            int height = MeasureSpec.getSize(heightMeasureSpec);
            // Here the ratio multiplies: height 200 with ratio 1.5 gives width 300.
            int width = (int)(ratio*height + 0.5f);

            width -= getPaddingLeft()+getPaddingRight();
            height -= getPaddingTop()+getPaddingBottom();
            this.measureChildren(MeasureSpec.makeMeasureSpec(width,MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height,MeasureSpec.EXACTLY));
            setMeasuredDimension(width+getPaddingLeft()+getPaddingRight(),
                                height+getPaddingTop()+getPaddingBottom());
            
            return ;
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
