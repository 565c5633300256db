/*
 * On every scroll change of the comment web view, focus moves to the web view and the soft
 * keyboard is hidden; the scroll offsets themselves are ignored.
 */
package com.albetix.quanzi.activity.qa;

import com.albetix.quanzi.util.UiUtils;
import com.albetix.quanzi.view.hnbview.ObservableWebView;

class AtQACommentScrollListener implements ObservableWebView.ScrollChangedCallback {
    final AtQAComment comment;

    AtQACommentScrollListener(AtQAComment comment) {
        this.comment = comment;
    }

    @Override
    public void onScrollChanged(int l, int t) {
        comment.qaCommentWebView.requestFocus();
        UiUtils.hideKeyboard(comment);
    }
}
