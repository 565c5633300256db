/*
 * Handles the result of posting a comment. On success it toasts, empties the input and commentId,
 * reloads the page and stores a success flag in preferences. On failure it shows the error text
 * from the server.
 */
package com.albetix.quanzi.activity.theme;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;

class CommentPostCallback implements OnPairTextListener {
    final AtThemeComment comment;
    CommentPostCallback(AtThemeComment comment) {
        this.comment = comment;
    }
    @Override
    public void onPrimaryText(String json) {
        Toast.makeText(comment.context, comment.getString(R.string.comment_succeed), Toast.LENGTH_SHORT).show();
        comment.etComment.setText("");
        comment.commentId = "";
        comment.themeWebView.reload();
        // The flag is written to preferences so it outlasts this screen.
        PrefsHelper.putBoolean(comment.context, "key_theme_comment_succeed", true);
    }

    @Override
    public void onSecondaryText(String error) {
        ToastUtils.show(comment.context, error);
    }
}
