/*
 * Runnable that opens AtMyDaily's share dialog only once pageLoaded is true; before that it does
 * nothing.
 */
package com.albetix.quanzi.activity.daily;

import com.albetix.quanzi.util.DialogUtil;

class MyDailyShowDialogTask implements Runnable {
    final AtMyDaily.JsBridge myDailyOwner;

    MyDailyShowDialogTask(AtMyDaily.JsBridge myDailyOwner) {
        this.myDailyOwner = myDailyOwner;
    }

    @Override
    public void run() {
        if (myDailyOwner.myDaily.pageLoaded) {
            // shareParams needs at least four entries. Index 3 is passed before index 2.
            DialogUtil.showShareDialog(myDailyOwner.myDaily.activity,
                    myDailyOwner.myDaily.shareParams[0],
                    myDailyOwner.myDaily.shareParams[1],
                    myDailyOwner.myDaily.shareParams[3],
                    myDailyOwner.myDaily.shareParams[2]);
        }
    }
}
