/*
 * Connects an AdQa.Item2VH to the four views of the expert row and releases them afterwards. Each
 * id is required, so a layout lacking one makes bind throw instead of leaving a null field.
 */
package com.albetix.quanzi.adapter.qa;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AdQa$Item2VH$$ViewBinder<T extends AdQa.Item2VH> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.tv_special_title = finder.castView(finder.findRequiredView(source, R.id
                .tv_special_title, "field 'tv_special_title'"), R.id.tv_special_title, "field 'tv_special_title'");
        target.tv_expert_more = finder.castView(finder.findRequiredView(source, R.id.tv_expert_more,
                "field 'tv_expert_more'"), R.id.tv_expert_more, "field 'tv_expert_more'");
        target.hsv_qa_expert = finder.castView(finder.findRequiredView(source, R.id
                .hsv_qa_expert, "field 'hsv_qa_expert'"), R.id.hsv_qa_expert, "field 'hsv_qa_expert'");
        target.ll_expert = finder.castView(finder.findRequiredView(source, R.id.ll_expert,
                "field 'll_expert'"), R.id.ll_expert, "field 'll_expert'");
    }

    @Override
    public void unbind(T target) {
        // After this the holder must be bound again before setupTitle touches ll_expert or
        // tv_special_title.
        target.tv_special_title = null;
        target.tv_expert_more = null;
        target.hsv_qa_expert = null;
        target.ll_expert = null;
    }
}
