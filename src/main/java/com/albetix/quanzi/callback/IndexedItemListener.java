package com.albetix.quanzi.callback;

public interface IndexedItemListener {
    /**
     * 对应的item点击事件
     */
    void onItemChanged(int position, Object item);

    /**
     * Reports a failed load of the item, with the error text.
     */
    void onItemError(int position, String item);

}
