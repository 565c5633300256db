package com.albetix.quanzi.callback;

/**
 * 列表对应的item点击事件
 */
public interface OnItemClickListener {
    /**
     * 对应的item点击事件
     */
    void onItemClick(Object object, int position);
}
