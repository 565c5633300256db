/*
 * Runnable that clears the QA web view's cache, including disk files, and its back/forward
 * history.
 */
package com.albetix.quanzi.activity.qa;

class AtQAClearCacheRunnable implements Runnable {
    final AtQA.JsBridge holder;

    AtQAClearCacheRunnable(AtQA.JsBridge holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // 清除缓存
        holder.qa.qaWebView.clearCache(true);
        holder.qa.qaWebView.clearHistory();
    }
}
