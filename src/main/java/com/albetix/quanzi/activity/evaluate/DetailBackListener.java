/*
 * Sends a click on its view to AtEvaluateDetail's onBackPressed, so that view acts like the Back
 * key.
 */
package com.albetix.quanzi.activity.evaluate;

import android.view.View;

class DetailBackListener implements View.OnClickListener
{
    final AtEvaluateDetail detail;

    DetailBackListener(AtEvaluateDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public void onClick(View view)
    {
        detail.onBackPressed();
    }
}
