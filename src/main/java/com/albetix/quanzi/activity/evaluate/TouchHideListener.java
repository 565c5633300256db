package com.albetix.quanzi.activity.evaluate;

import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.util.CommonUtils;

class TouchHideListener implements View.OnTouchListener
{
    final AtEvaluateDetail detail;

    TouchHideListener(AtEvaluateDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean handled = false;
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            if (detail.hasFocusedInput())
            {
                CommonUtils.hideKeyboard(detail.activity);
                handled = true;
            }
        }
        return handled;
    }
}
