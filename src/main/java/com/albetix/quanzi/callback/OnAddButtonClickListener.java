package com.albetix.quanzi.callback;

/**
 * 添加button点击回调接口
 */
public interface OnAddButtonClickListener {
    /**
     * Receives the add button's result as a String when the button is clicked.
     */
    void onAddBtnClicked(String result);
} // end of OnAddButtonClickListener;
