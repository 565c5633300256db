/*
 * Popup listing history strings in a RecyclerView with dividers, backed by a HistoryAdapter built
 * from the type, the items and the click listener. The constructor builds the list, then sizes the
 * window as a per-item height times the item count. The per-item height comes from AppConstants or
 * is measured from the item layout, and for any type other than 0 the count is capped at 5. The
 * height is fixed at construction, so later changes made through getAdapter do not resize the
 * window.
 */
package com.albetix.quanzi.dialog;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.adapter.HistoryAdapter;
import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.view.DividerItemDecoration;

import java.util.List;

public class HistoryPopWindow extends PopupWindow {
    @Bind(R.id.rcv_his)
    RecyclerView rcv_history;
    private List<String> historyItems;
    private HistoryAdapter adapter;
    private View rootView;
    private int itemHeight;

    public HistoryPopWindow(Context context, int type, RelativeLayout contentview, List<String> historyItems, OnItemClickListener listener) {
        super();
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_history, null);
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_history, null);
        // A nonzero AppConstants.historyItemHeight is used as the item height; zero makes the code
        // measure item_history below.
        itemHeight = AppConstants.historyItemHeight;
        ButterKnife.bind(this, rootView);
        this.historyItems = historyItems;
        rcv_history.setLayoutManager(new LinearLayoutManager(context));
        rcv_history.setHasFixedSize(true);
        rcv_history.setItemAnimator(new DefaultItemAnimator());
        DividerItemDecoration divider = new DividerItemDecoration(context, R.drawable.rcv_divider);
        rcv_history.addItemDecoration(divider);
        // An empty list leaves the RecyclerView without an adapter, so getItemCount below returns
        // 0 and the height becomes 0 whenever itemHeight is nonzero.
        if (this.historyItems.size() > 0) {
            adapter = new HistoryAdapter(context, type, this.historyItems, listener);
            rcv_history.setAdapter(adapter);
        }
        this.setContentView(rootView);
        // 测量条目高度
        if (itemHeight == 0) {
            // Both measure specs of 0 mean UNSPECIFIED, so the item reports its natural height
            // with no parent constraint.
            itemView.measure(0, 0);
            itemHeight = itemView.getMeasuredHeight();
        }
        if (type == 0) {
            // The height is itemHeight times getItemCount(). For any type other than 0 it is capped at 5
            // items: itemHeight 40 with getItemCount() at 8 gives 200. An itemHeight of 0 falls back to
            // WRAP_CONTENT.
            this.setHeight(itemHeight != 0 ? (itemHeight * rcv_history.getLayoutManager().getItemCount()) : ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            //type !=0 ,最多显示5项的高度
            if (rcv_history.getLayoutManager().getItemCount() > 5) {
                this.setHeight(itemHeight != 0 ? (itemHeight * 5) : ViewGroup.LayoutParams.WRAP_CONTENT);
            } else {
                // With 3 items and an itemHeight of 40 this gives 120, the same result as type 0.
                this.setHeight(itemHeight != 0 ? (itemHeight * rcv_history.getLayoutManager().getItemCount()) : ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 更新状态
        this.update();
        // 设置外部可点
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        // Lets the popup show together with the soft keyboard, with the window panned rather than
        // resized.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // As in ConsultPopUpWindow, a background drawable is what lets outside touches dismiss the
        // popup on older platform versions.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Returns null when the list was empty at construction.
     */
    public HistoryAdapter getAdapter() {
        return adapter;
    }
}
