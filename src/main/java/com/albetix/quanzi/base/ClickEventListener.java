/*
 * Click listener for the consult button: it reports a click event keyed by the activity's simple
 * class name, then opens the consult popup against the activity's content view.
 */
package com.albetix.quanzi.base;

import android.view.View;

import com.albetix.quanzi.util.DialogUtil;

class ClickEventListener implements View.OnClickListener {
    final BaseActivity activity;
    final String subClassName;
    final View parentView;

    ClickEventListener(BaseActivity activity, String subClassName, View parentView) {
        this.activity = activity;
        this.subClassName = subClassName;
        this.parentView = parentView;
    }

    @Override
    public void onClick(View view) {
        activity.clickEvent(subClassName);
        DialogUtil.showConsultPopup(activity.activity, parentView);
    }
}
