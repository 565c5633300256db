/*
 * Callback interface with a single method that takes no arguments and returns nothing.
 */
package com.albetix.quanzi.callback;

/**
 * 简单的受限listener， 不存在回调参数。
 */
public interface OnActionListener {
    void onAction();
}
