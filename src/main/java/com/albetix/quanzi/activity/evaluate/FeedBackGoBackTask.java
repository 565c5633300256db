package com.albetix.quanzi.activity.evaluate;

import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.LogUtil;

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
        LogUtil.d("AtWebView", "goBackTips:" + feedBack.backNeedTip);
        if (!"".equals(feedBack.backNeedTip))
        {
            DialogUtil.showBackTipDialog(feedBack, feedBack.backNeedTip);
        }
        else
        {
            feedBack.finish();
        }
    }
}
