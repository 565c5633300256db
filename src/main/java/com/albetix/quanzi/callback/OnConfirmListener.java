package com.albetix.quanzi.callback;

/**
 * 确认/ 取消
 */

public interface OnConfirmListener {
    /**
     * 取消
     */
    void onPositive(Object obj);

    /**
     * 确定
     */
    void onNegative(Object obj);
}
