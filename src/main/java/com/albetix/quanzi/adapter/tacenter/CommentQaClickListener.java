/*
 * Opens the question screen for a tapped AdTaQA comment row and records the click. The holder's
 * layout position, read at click time, selects the entry whose question_id builds the detail URL.
 * The adapter's hasMore flag picks which of two tracking codes is sent.
 */
package com.albetix.quanzi.adapter.tacenter;

import android.app.Activity;
import android.view.View;

import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.UiUtils;

class CommentQaClickListener implements View.OnClickListener{
    final AdTaQA.CommentQaViewHolder holder;
    final AdTaQA adapter;
    CommentQaClickListener(AdTaQA.CommentQaViewHolder holder, AdTaQA adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final int position = holder.getLayoutPosition();
        String url = "http://m.forum.example/qa_question/detail/" + adapter.items.get(position).question_id + ".html";
        EventTracker.trackClick(adapter.hasMore ? "126009" : "105026", "url",url);
        // Passes the URL, the question id and an empty third string; context must be an Activity
        // or the cast throws.
        UiUtils.startActivityWithStrings((Activity) adapter.context , AtQAComment.class, new String[]{url, adapter.items.get(position).question_id,""});
    }
}
