/*
 * Runnable that only calls AtQAComment.showGuide when it runs.
 */
package com.albetix.quanzi.activity.qa;

class AtQACommentRefreshRunnable implements Runnable {
    final AtQAComment comment;

    AtQACommentRefreshRunnable(AtQAComment comment) {
        this.comment = comment;
    }

    @Override
    public void run() {
        comment.showGuide();
    }
}
