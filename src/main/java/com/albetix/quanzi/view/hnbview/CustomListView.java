/*
 * ListView with pull-to-refresh. A header view is added once in the constructor. onTouchEvent
 * follows the finger by raw Y and, while the first row is on screen, passes each move to the
 * header, damped by DRAG_RATE. On release the header's onRelease decides whether a refresh starts;
 * if it does, the RefreshListener runs, and the owner later calls onRefreshComplete to close the
 * header.
 */
package com.albetix.quanzi.view.hnbview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.albetix.quanzi.view.hnbview.recyclerview.HnbHeaderView;

/**
 * ListView with pull-to-refresh: pulling down at the top of the list opens an HnbHeaderView, and
 * releasing it far enough calls the RefreshListener; onRefreshComplete closes the header.
 */
public class CustomListView extends ListView {

    public interface RefreshListener {
        void onRefresh();
    }

    /** A drag moves the header by a third of the finger's distance. */
    private static final float DRAG_RATE = 3;
    private final HnbHeaderView header;
    private RefreshListener refreshListener;
    /**
     * -1 means no gesture is in progress. It is reset when a gesture ends and seeded again from
     * the next event.
     */
    private float lastY = -1;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new HnbHeaderView(context);
        // Added as not selectable, so taps on the header are not treated as item clicks.
        addHeaderView(header, null, false);
    }

    public void setonRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void onRefreshComplete() {
        header.showRefreshDone();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The drag goes to the header only while row 0, the header itself, is visible.
                // Deeper in the list, moves are left to ListView.
                if (getFirstVisiblePosition() == 0) {
                    header.moveHeader(deltaY / DRAG_RATE);
                    if (header.getVisibleHeight() > 0 && header.getState() < 2) {
                        // While the header shows and its state is below 2, returning before
                        // super.onTouchEvent keeps the list from scrolling under the pull.
                        return false;
                    }
                }
                break;
            // Any action other than down and move ends the gesture.
            default:
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && header.onRelease() && refreshListener != null) {
                    refreshListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }
}
