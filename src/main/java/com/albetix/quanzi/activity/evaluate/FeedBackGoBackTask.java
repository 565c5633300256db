/*
 * The delayed step of AtEvaluateFeedBack's Back handling. It reads backNeedTip and shows it in a
 * tip dialog when it is non-empty; otherwise it finishes the screen.
 */
package com.albetix.quanzi.activity.evaluate;

import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;

class FeedBackGoBackTask implements Runnable
{

    final AtEvaluateFeedBack feedBack;

    FeedBackGoBackTask(AtEvaluateFeedBack feedBack)
    {
        this.feedBack = feedBack;
    }

    @Override
    public void run()
    {
        Logger.debug("AtWebView", "goBackTips:" + feedBack.backNeedTip);
        // A null backNeedTip does not equal the empty string, so it takes the dialog branch.
        if (!"".equals(feedBack.backNeedTip))
        {
            DialogUtil.showTipDialog(feedBack, feedBack.backNeedTip);
        }
        else
        {
            feedBack.finish();
        }
    }
}
