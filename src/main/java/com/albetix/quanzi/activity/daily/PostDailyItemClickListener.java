/*
 * Handles a click on an AtPostDaily grid item. It builds an intent for AtImageFilter carrying
 * every selected path, not just the clicked one, and starts it with AtPostDaily as the second
 * extra only while uploadIdle is true. A click during an upload, or with a null view, does
 * nothing.
 */
package com.albetix.quanzi.activity.daily;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.albetix.quanzi.activity.theme.AtImageFilter;

class PostDailyItemClickListener implements AdapterView.OnItemClickListener {
    final AtPostDaily postDaily;

    PostDailyItemClickListener(AtPostDaily postDaily) {
        this.postDaily = postDaily;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (view != null) {
            Intent intent = new Intent(postDaily.activity,
                    AtImageFilter.class);
            intent.putStringArrayListExtra(
                    "com.albetix.albetix.intent_extra_key",
                    postDaily.selectedPathList);
            // The intent is built before this check but only started when no batch is uploading.
            if (AtPostDaily.uploadIdle) {
                intent.putExtra("com.albetix.albetix.intent_extra_key_2",
                        "AtPostDaily");
                postDaily.activity.startActivity(intent);
            }
        }
    }
}
