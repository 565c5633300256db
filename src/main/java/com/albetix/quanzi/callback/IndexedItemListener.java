package com.albetix.quanzi.callback;

public interface IndexedItemListener {
    /**
     * 对应的item点击事件
     */
    void onItemChanged(int position, Object item);

    /**
     * This overload shares its name with the Object version; a String argument picks this one at
     * compile time.
     */
    void onItemChanged(int position, String item);

}
