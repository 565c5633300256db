/*
 * Handles a successfully posted comment on AtMyDailyComment. It shows a toast, clears the input
 * and themeId, reloads the theme page so it is fetched again, and sets the
 * key_theme_comment_succeed preference; onSecondaryText does nothing.
 */
package com.albetix.quanzi.activity.daily;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;

class CommentSubmitCallback implements OnPairTextListener {
    final AtMyDailyComment commentActivity;

    CommentSubmitCallback(AtMyDailyComment commentActivity) {
        this.commentActivity = commentActivity;
    }

    @Override
    public void onPrimaryText(String action) {
        // Succeed message
        Toast.makeText(commentActivity.context,
                commentActivity.getString(R.string.comment_succeed),
                Toast.LENGTH_SHORT).show();
        // Do some cleanup
        commentActivity.etComment.setText("");
        // themeId is cleared here; the reload's onPageFinished asks the page for its theme id
        // again through the getAppThemeID script.
        commentActivity.themeId = "";
        // Reload web view
        commentActivity.themeWebView.reload();
        PrefsHelper.putBoolean(commentActivity.context,
                "key_theme_comment_succeed", true);
    }

    @Override
    public void onSecondaryText(String tag) {
    }
}
