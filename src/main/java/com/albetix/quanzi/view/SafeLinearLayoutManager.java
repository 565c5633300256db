/*
 * LinearLayoutManager whose child layout pass catches IndexOutOfBoundsException and prints it
 * instead of letting it propagate.
 */
package com.albetix.quanzi.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Desc: 布局子项时忽略越界异常
 */
public class SafeLinearLayoutManager extends LinearLayoutManager {

    public SafeLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {

        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {

        try {
            // When the exception is caught, the rest of that layout pass is skipped, and the
            // layout continues to the next pass without crashing.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
