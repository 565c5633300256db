/*
 * Callback interface with one method that receives a single String result.
 */
package com.albetix.quanzi.callback;

/**
 * text 选择的结果，以String返回
 */

public interface OnTextResultListener {
    void onResult(String text);
}
