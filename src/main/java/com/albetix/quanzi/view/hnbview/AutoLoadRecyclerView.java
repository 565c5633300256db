package com.albetix.quanzi.view.hnbview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView whose load-more state is a static flag, shared by every instance.
 */
public class AutoLoadRecyclerView extends RecyclerView {
    public static boolean isLoadingMore = false;

    public AutoLoadRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
