/*
 * Binds the five views of an AdQa.Item3VH and attaches click listeners to two of them, tv_evaluate
 * and rl_evaluate. Each listener is built from this binder and the target holder. Both ids carry
 * the 'toEvaluate' method in their lookup messages, matching the @OnClick list on Item3VH.
 */
package com.albetix.quanzi.adapter.qa;

import android.view.View;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AdQa$Item3VH$$ViewBinder<T extends AdQa.Item3VH> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The found view is kept in a local so it can be cast into the field and given a listener
        // without a second lookup.
        view = finder.findRequiredView(source, R.id.tv_evaluate,
                "field 'tv_evaluate' and method 'toEvaluate'");
        target.tv_evaluate = finder.castView(
                view, R.id.tv_evaluate, "field 'tv_evaluate'");
        view.setOnClickListener(new ToEvaluateClickListener(this, target));
        target.tv_prefix = finder.castView(finder.findRequiredView(source, R.id.tv_prefix,
                "field 'tv_prefix'"), R.id.tv_prefix, "field 'tv_prefix'");
        target.iv_left = finder.castView(finder.findRequiredView(source, R.id.iv_left,
                "field 'iv_left'"), R.id.iv_left, "field 'iv_left'");
        target.arrow_right = finder.castView(finder.findRequiredView(source, R.id
                .arrow_right, "field 'arrow_right'"), R.id.arrow_right, "field 'arrow_right'");
        view = finder.findRequiredView(source, R.id.rl_evaluate,
                "field 'rl_evaluate' and method 'toEvaluate'");
        target.rl_evaluate = finder.castView(
                view, R.id.rl_evaluate, "field 'rl_evaluate'");
        view.setOnClickListener(new ToEvaluateSecondClickListener(this, target));
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners set in bind stay on the views.
        target.tv_evaluate = null;
        target.tv_prefix = null;
        target.iv_left = null;
        target.arrow_right = null;
        target.rl_evaluate = null;
    }
}
