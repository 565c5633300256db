/*
 * Opens the share dialog for the current question, but only after the page has finished loading;
 * the tracking event is sent on every click either way.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;

import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;

class AtQACommentShareClickListener implements View.OnClickListener {
    final AtQAComment comment;

    AtQACommentShareClickListener(AtQAComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        if (comment.pageFinished) {
            String desc;
            // A null or empty share description falls back to the share title.
            if (comment.shareDesc != null && !comment.shareDesc.isEmpty()) {
                desc = comment.shareDesc;
            } else {
                desc = comment.shareTitle;
            }
            DialogUtil.showShareDialog(comment.activity, comment.shareTitle, desc, comment.questionUrl, comment.shareImgUrl);
        }
        EventTracker.trackClick("109011", "url", comment.questionUrl);
    }
}
