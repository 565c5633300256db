/*
 * Runnable that loads AtMyDaily's url field into its WebView; the field is read when the task
 * runs, not when it is built.
 */
package com.albetix.quanzi.activity.daily;

class MyDailyLoadUrlTask implements Runnable {
    final AtMyDaily.JsBridge myDailyOwner;

    MyDailyLoadUrlTask(AtMyDaily.JsBridge extractedMyDaily) {
        this.myDailyOwner = extractedMyDaily;
    }

    @Override
    public void run() {
        myDailyOwner.myDaily.dailyWebView.loadUrl(myDailyOwner.myDaily.url);
    }
}
