/*
 * Handles taps on an AdTaQA post row. When clicked, it reads the layout position and builds the
 * question detail URL from that entry's question_id. It then sends a click event whose code
 * depends on hasMore and starts the question screen with the URL and the question id.
 */
package com.albetix.quanzi.adapter.tacenter;

import android.app.Activity;
import android.view.View;

import com.albetix.quanzi.activity.qa.AtQAComment;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.UiUtils;

class PostQaClickListener implements View.OnClickListener{
    final AdTaQA.PostQaViewHolder holder;
    final AdTaQA adapter;
    PostQaClickListener(AdTaQA.PostQaViewHolder holder, AdTaQA adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        final int position = holder.getLayoutPosition();
        String url = "http://m.forum.example/qa_question/detail/" + adapter.items.get(position).question_id + ".html";
        EventTracker.trackClick(adapter.hasMore?"126009":"105026", "url",url);
        UiUtils.startActivityWithStrings((Activity) adapter.context , AtQAComment.class,new String[]{url, adapter.items.get(position).question_id,""});
    }
}
