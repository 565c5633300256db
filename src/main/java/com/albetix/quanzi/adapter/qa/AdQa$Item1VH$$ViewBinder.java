/*
 * Fills the ten view fields of an AdQa.Item1VH from a view hierarchy and clears them again. bind
 * looks up each id in source through the finder and casts the result to the field's type. unbind
 * sets the same ten fields to null so the holder stops referencing its views. bind must run before
 * Item1VH.bind reads any field, and after unbind every field is null until bind runs again.
 */
package com.albetix.quanzi.adapter.qa;

import butterknife.ButterKnife;

import com.albetix.quanzi.R;

public class AdQa$Item1VH$$ViewBinder<T extends AdQa.Item1VH> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // source, so every one of these ids must exist in the inflated item layout.
        target.tv_qa_title = finder.castView(finder.findRequiredView(source, R.id.tv_qa_title,
                "field 'tv_qa_title'"), R.id.tv_qa_title, "field 'tv_qa_title'");
        target.tv_qa_content = finder.castView(finder.findRequiredView(source, R.id
                .tv_qa_content, "field 'tv_qa_content'"), R.id.tv_qa_content, "field 'tv_qa_content'");
        target.tv_qa_nation = finder.castView(finder.findRequiredView(source, R.id
                .tv_qa_nation, "field 'tv_qa_nation'"), R.id.tv_qa_nation, "field 'tv_qa_nation'");
        target.tv_qa_time = finder.castView(finder.findRequiredView(source, R.id.tv_qa_time,
                "field 'tv_qa_time'"), R.id.tv_qa_time, "field 'tv_qa_time'");
        target.iv_qa_right = finder.castView(finder.findRequiredView(source, R.id.iv_qa_right,
                "field 'iv_qa_right'"), R.id.iv_qa_right, "field 'iv_qa_right'");
        target.iv_qa_item = finder.castView(finder.findRequiredView(source, R.id.iv_qa_item,
                "field 'iv_qa_item'"), R.id.iv_qa_item, "field 'iv_qa_item'");

        target.iv_user_header = finder.castView(finder.findRequiredView(source, R.id
                .iv_user_header, "field 'iv_user_header'"), R.id.iv_user_header, "field 'iv_user_header'");
        target.tv_user_name = finder.castView(finder.findRequiredView(source, R.id
                .tv_user_name, "field 'tv_user_name'"), R.id.tv_user_name, "field 'tv_user_name'");
        target.tv_view_num = finder.castView(finder.findRequiredView(source, R.id.tv_view_num,
                "field 'tv_view_num'"), R.id.tv_view_num, "field 'tv_view_num'");
        target.tv_comment_num = finder.castView(finder.findRequiredView(source, R.id
                .tv_comment_num, "field 'tv_comment_num'"), R.id.tv_comment_num, "field 'tv_comment_num'");
    }

    @Override
    public void unbind(T target) {
        // Clears the fields in the same grouping as bind, so a field added there needs a matching
        // null here.
        target.tv_qa_title = null;
        target.tv_qa_content = null;
        target.tv_qa_nation = null;
        target.tv_qa_time = null;
        target.iv_qa_right = null;
        target.iv_qa_item = null;

        target.iv_user_header = null;
        target.tv_user_name = null;
        target.tv_view_num = null;
        target.tv_comment_num = null;
    }
}
