/*
 * When the list request fails, the switch helper shows its error view; questions and pageIndex are
 * not touched.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TagSubjectErrorListener implements Response.ErrorListener {
    final AtTagSubject subject;

    TagSubjectErrorListener(AtTagSubject subject) {
        this.subject = subject;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        subject.mSwitchViewHelper.showError();
    }
}
