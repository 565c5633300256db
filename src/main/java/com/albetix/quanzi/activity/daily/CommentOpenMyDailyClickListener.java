/*
 * When clicked, opens AtMyDaily for the path in commentSource, appended to the site root, then
 * finishes the comment screen.
 */
package com.albetix.quanzi.activity.daily;

import android.view.View;

import com.albetix.quanzi.util.UiUtils;

class CommentOpenMyDailyClickListener implements View.OnClickListener {
    final AtMyDailyComment commentActivity;

    CommentOpenMyDailyClickListener(AtMyDailyComment commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onClick(View v) {
        // Open my daily activity
        String[] params = new String[]{
                "http://m.portal.example" + commentActivity.commentSource, "",
                "1"};
        // Passes three strings through UiUtils.startActivityWithStrings: the full URL, an empty
        // string and "1".
        UiUtils.startActivityWithStrings(commentActivity.activity,
                AtMyDaily.class, params);
        // Finish current page
        commentActivity.finish();
    }
}
