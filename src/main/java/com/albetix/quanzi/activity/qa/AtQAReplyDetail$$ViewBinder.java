/*
 * Looks up each of the eight views that AtQAReplyDetail uses in the given source by resource id,
 * casts each to its field's widget type and stores it on the target, so the activity's fields are
 * ready once binding returns. unbind clears the same eight fields, and the activity's null checks
 * on its views guard against reading them after that.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AtQAReplyDetail$$ViewBinder<T extends com.albetix.quanzi.activity.qa.AtQAReplyDetail> implements ButterKnife.ViewBinder<T> {
    /**
     * Each view is required: a missing id or a view of the wrong type makes the finder fail, and
     * the quoted text names the field in that error. Lookup and cast happen one field at a time,
     * so a failure leaves earlier fields set and later ones unset.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ib_back, "field 'mIbBack'");
        target.mIbBack = (ImageButton) finder.castView(view, R.id.ib_back, "field 'mIbBack'");
        view = finder.findRequiredView(source, R.id.tv_actionbar_left, "field 'tv'");
        target.tv = (TextView) finder.castView(view, R.id.tv_actionbar_left, "field 'tv'");
        view = finder.findRequiredView(source, R.id.ib_share, "field 'mIbShare'");
        target.mIbShare = (ImageButton) finder.castView(view, R.id.ib_share, "field 'mIbShare'");
        view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.progressBar, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.myQACommentWebView, "field 'mMyQACommentWebView'");
        target.mMyQACommentWebView = (WebView) finder.castView(view, R.id.myQACommentWebView, "field 'mMyQACommentWebView'");
        view = finder.findRequiredView(source, R.id.et_answer, "field 'etAnswer'");
        target.etAnswer = (EditText) finder.castView(view, R.id.et_answer, "field 'etAnswer'");
        view = finder.findRequiredView(source, R.id.tv_send, "field 'mTvSend'");
        target.mTvSend = (TextView) finder.castView(view, R.id.tv_send, "field 'mTvSend'");
        view = finder.findRequiredView(source, R.id.commentPanel, "field 'commentPanel'");
        target.commentPanel = (LinearLayout) finder.castView(view, R.id.commentPanel, "field 'commentPanel'");
    }

    /**
     * Sets every field bound above back to null, so the target keeps no view references after
     * unbinding.
     */
    @Override public void unbind(T target) {
        target.mIbBack = null;
        target.tv = null;
        target.mIbShare = null;
        target.progressBar = null;
        target.mMyQACommentWebView = null;
        target.etAnswer = null;
        target.mTvSend = null;
        target.commentPanel = null;
    }
}
