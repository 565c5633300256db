package com.albetix.quanzi.view.hnbviewgroup;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Vertical layout of three children: a header, a tab bar and a ViewPager whose pages hold a
 * ListView. Scrolling up first slides the header away until the tab bar sticks at the top, then
 * the list scrolls; scrolling down with the list at its top brings the header back.
 */
public class StickyTabNavLayout extends LinearLayout {
    private View header;
    private View tabBar;
    private ViewPager viewPager;
    private int headerHeight;
    private final int touchSlop;
    private float lastY;
    private TabPageChangeListener pageListener;

    public StickyTabNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        header = getChildAt(0);
        tabBar = getChildAt(1);
        viewPager = (ViewPager) getChildAt(2);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        headerHeight = header.getMeasuredHeight();
        // The pager fills the layout below the stuck tab bar.
        viewPager.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(getMeasuredHeight() - tabBar.getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        ListView list = currentList();
        // The page listener is added at the first touch, once the pages and their lists exist.
        if (list != null && pageListener == null) {
            pageListener = new TabPageChangeListener(this, list);
            viewPager.addOnPageChangeListener(pageListener);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastY;
                boolean listAtTop = list == null || list.getChildCount() == 0
                        || (list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0);
                if (Math.abs(dy) > touchSlop && ((dy < 0 && getScrollY() < headerHeight)
                        || (dy > 0 && getScrollY() > 0 && listAtTop))) {
                    lastY = y;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            scrollBy(0, (int) (lastY - y));
        }
        lastY = y;
        return true;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, Math.max(0, Math.min(y, headerHeight)));
    }

    /** The ListView of the page now on screen, or null before the pages are built. */
    private ListView currentList() {
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            if (page.getLeft() == viewPager.getScrollX()) {
                return findList(page);
            }
        }
        return null;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = findList(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
