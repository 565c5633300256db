/*
 * Sends a click on its view to AtQAComment.onBackPressed, so the button acts like the system Back
 * key.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;

class AtQACommentBackClickListener implements View.OnClickListener {
    final AtQAComment comment;

    AtQACommentBackClickListener(AtQAComment comment) {
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        comment.onBackPressed();
    }
}
