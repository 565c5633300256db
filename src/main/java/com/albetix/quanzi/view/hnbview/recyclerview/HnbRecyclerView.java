/*
 * RecyclerView that adds pull-to-refresh and load-more around any adapter. setAdapter wraps the
 * given adapter so the header and footer views become the first and last rows, and every data
 * change from the inner adapter is passed on as a full refresh. Touch moves go to the header while
 * it is attached, and a release may call onRefresh. When scrolling stops on the last row,
 * onLoadMore runs, and loadingData blocks repeat calls. The owner must call loadMoreComplete or
 * setNoMore after a load, and refreshComplete after a refresh, to reset these states.
 */
package com.albetix.quanzi.view.hnbview.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter is wrapped so that position 0 is
 * the HnbHeaderView and the last position the HnbFooterView; the items sit between them.
 */
public class HnbRecyclerView extends RecyclerView {

    public interface OnLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * These are the header and footer view types. The inner adapter's own view types must not use
     * these values, or its rows would be built as the header or footer.
     */
    private static final int TYPE_HEADER = 10000;
    private static final int TYPE_FOOTER = 10001;
    /** A drag moves the header by a third of the finger's distance. */
    private static final float DRAG_RATE = 3;
    private final HnbHeaderView header;
    private final HnbFooterView footer;
    private WrapAdapter wrapAdapter;
    private OnLoadListener loadListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * True from the onLoadMore call until loadMoreComplete or setNoMore. It stops
     * onScrollStateChanged from asking again meanwhile.
     */
    private boolean loadingData;
    /**
     * Set by setNoMore(true). It blocks load-more until refreshComplete or setNoMore(false) clears
     * it.
     */
    private boolean noMore;
    private float lastY = -1;

    public HnbRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        header = new HnbHeaderView(context);
        footer = new HnbFooterView(context);
        // The footer starts in state 1, the same state that loadMoreComplete and setNoMore(false)
        // return it to.
        footer.setState(1);
    }

    public void setLoadingListener(OnLoadListener listener) {
        loadListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            footer.setState(1);
        }
    }

    public void setArrowImageView(int resId) {
        header.setArrowImageView(resId);
    }

    public void refreshComplete() {
        header.showRefreshDone();
        // A refresh reloads the list from the start, so a no-more mark left from the previous list
        // is dropped.
        setNoMore(false);
    }

    public void loadMoreComplete() {
        loadingData = false;
        footer.setState(1);
    }

    public void setNoMore(boolean noMore) {
        loadingData = false;
        this.noMore = noMore;
        footer.setState(noMore ? 2 : 1);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Each call makes a new wrapper and registers a new observer on the given adapter, so
        // adapter must not be null.
        wrapAdapter = new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        adapter.registerAdapterDataObserver(new DataObserver());
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        LayoutManager layoutManager = getLayoutManager();
        // Loads more once scrolling stops on the last row of a list longer than the screen.
        if (state == SCROLL_STATE_IDLE && loadListener != null && loadingMoreEnabled && !loadingData && !noMore
                && header.getState() < 2 && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1
                && layoutManager.getItemCount() > layoutManager.getChildCount()) {
            loadingData = true;
            // The footer is set to state 0 before the callback, so a callback that finishes at
            // once and calls loadMoreComplete leaves the footer in state 1.
            footer.setState(0);
            loadListener.onLoadMore();
        }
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
                // The header is attached only while the list is scrolled to its top.
                if (pullRefreshEnabled && header.getParent() != null) {
                    // A 30 px finger move shifts the header by 10 px.
                    header.moveHeader(deltaY / DRAG_RATE);
                    if (header.getVisibleHeight() > 0 && header.getState() < 2) {
                        // Returning before super.onTouchEvent keeps the list from scrolling under
                        // a header that is being pulled open.
                        return false;
                    }
                }
                break;
            default:
                // Up, cancel and any other action end the gesture, and the next event seeds lastY
                // again.
                lastY = -1;
                if (pullRefreshEnabled && header.getParent() != null && header.onRelease() && loadListener != null) {
                    loadListener.onRefresh();
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getItemCount() {
            // Two extra rows are added, the header at 0 and the footer at the end, so an empty
            // adapter still gives 2 rows.
            return adapter.getItemCount() + 2;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            // Items are shifted by one: wrapper row 3 is row 2 of the inner adapter.
            return adapter.getItemViewType(position - 1);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                // Header and footer are single views, so their holders are never reused.
                ViewHolder holder = new ViewHolder(viewType == TYPE_HEADER ? header : footer) {
                };
                holder.setIsRecyclable(false);
                return holder;
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // The header and footer rows have fixed content and are never bound.
            if (position > 0 && position < getItemCount() - 1) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }
    }

    /**
     * Any change of the items is passed on as a full refresh, because the wrapper shifts every
     * position by the header.
     */
    private class DataObserver extends AdapterDataObserver {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    }
}
