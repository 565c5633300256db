/*
 * Reports every scroll change of a ScrollView to one optional ScrollListener, and also signals
 * when the visible bottom reaches the end of the content. Nothing is reported while no listener is
 * set.
 */
package com.albetix.quanzi.view.hnbview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.albetix.quanzi.callback.ScrollListener;

public class ScrollViewExt extends ScrollView
{
    private ScrollListener scrollListener = null;

    public ScrollViewExt(Context context)
    {
        super(context);
    }

    public ScrollViewExt(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public ScrollViewExt(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public void setScrollViewListener(ScrollListener scrollViewListener)
    {
        this.scrollListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy)
    {
        super.onScrollChanged(x, y, oldx, oldy);

        if (scrollListener != null)
        {
            scrollListener.onScrollChanged(this, x, y, oldx, oldy);

            // reached the bottom of the content
            if (y + getHeight() >= computeVerticalScrollRange())
            {
                // Fires after the regular callback whenever y plus view height reaches the scroll
                // range. For example, with range 2000 and height 800 it fires at y 1200, and on
                // every scroll change while still there.
                scrollListener.onScrollReset();
            }
        }
    }
}
