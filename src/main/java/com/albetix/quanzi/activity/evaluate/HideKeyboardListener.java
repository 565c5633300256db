/*
 * On click, shows DialogUtil's consult popup, passing the detail screen's activity and its fl_root
 * view.
 */
package com.albetix.quanzi.activity.evaluate;

import android.view.View;

import com.albetix.quanzi.util.DialogUtil;

class HideKeyboardListener implements View.OnClickListener
{
    final AtEvaluateDetail detail;

    HideKeyboardListener(AtEvaluateDetail detail)
    {
        this.detail = detail;
    }

    @Override
    public void onClick(View view)
    {
        DialogUtil.showConsultPopup(detail.activity, detail.fl_root);
    }
}
