/*
 * Runnable that clears AtMyDaily's WebView cache, disk files included because of the true
 * argument, and its back history. It reaches the activity through a JsBridge's myDaily field.
 */
package com.albetix.quanzi.activity.daily;

class MyDailyClearCacheTask implements Runnable {
    final AtMyDaily.JsBridge myDailyOwner;

    MyDailyClearCacheTask(AtMyDaily.JsBridge myDailyOwner) {
        this.myDailyOwner = myDailyOwner;
    }

    @Override
    public void run() {
        myDailyOwner.myDaily.dailyWebView.clearCache(true);
        myDailyOwner.myDaily.dailyWebView.clearHistory();
    }
}
