/*
 * Touch listener for AtEvaluateDetail that hides the soft keyboard on a press while one of its
 * inputs has focus.
 */
package com.albetix.quanzi.activity.evaluate;

import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.util.UiUtils;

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
                UiUtils.hideKeyboard(detail.activity);
                // Returning true consumes the ACTION_DOWN, so the view gets no further events of
                // that gesture; when nothing had focus, the touch passes through.
                handled = true;
            }
        }
        return handled;
    }
}
