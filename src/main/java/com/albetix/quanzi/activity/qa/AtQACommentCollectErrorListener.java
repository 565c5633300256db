/*
 * Error callback for the comment screen's collect request; it only logs the message, so
 * favoriteState and the collect icon keep their previous values.
 */
package com.albetix.quanzi.activity.qa;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.util.Logger;

class AtQACommentCollectErrorListener implements Response.ErrorListener {
    final AtQAComment comment;

    AtQACommentCollectErrorListener(AtQAComment comment) {
        this.comment = comment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Logger.debug("debugAtQAComment", "error:" + volleyError.getMessage());
    }
}
