package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class TagSubjectMoreErrorListener implements Response.ErrorListener {
    final AtTagSubject subject;

    TagSubjectMoreErrorListener(AtTagSubject subject) {
        this.subject = subject;
    }

    /**
     * A failed load-more ends loading, so the next one can be sent; the list and pageIndex stay
     * unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        subject.recycler_sub.loadMoreComplete();
    }
}
