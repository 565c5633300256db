package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TagSubjectMoreErrorListener implements Response.ErrorListener {
    final AtTagSubject subject;

    TagSubjectMoreErrorListener(AtTagSubject subject) {
        this.subject = subject;
    }

    /**
     * Load-more failures are ignored; the list and pageIndex stay unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
