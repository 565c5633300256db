/*
 * Handles the result of posting a comment on AtTheme. Success shows a toast, clears the temp
 * directory, both comment fields, the target id, the image panel and all path lists, rebuilds the
 * grid and reloads the page. Failure shows the server message. Both outcomes set
 * AtTheme.isReadyToPost back to true so the user can post again.
 */
package com.albetix.quanzi.activity.theme;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.FileUtils;

class PostCallback implements OnPairTextListener {

    final AtTheme theme;

    PostCallback(AtTheme theme) {
        this.theme = theme;
    }

    @Override
    public void onPrimaryText(String succeedMsg) {
        Toast.makeText(theme.context, R.string.comment_succeed, Toast.LENGTH_SHORT).show();
        FileUtils.clearTmpDir();
        theme.et_comment_two.setText("");
        theme.et_comment_one.setText("");
        theme.commentID = "";
        theme.hideImageSelectPanel();
        // The panel state is reset to 0 alongside hiding it, so the next toggle starts from the
        // hidden state.
        theme.ImageSelectPanelState = 0;
        AtTheme.realUrlList.clear();
        theme.selectPathList.clear();
        theme.galleryPathList.clear();
        // Runs after the path lists are cleared so the rebuilt grid shows no images.
        theme.initGridView();
        AtTheme.isReadyToPost = true;
        theme.themeWebView.reload();
    }

    @Override
    public void onSecondaryText(String failedMsg) {
        Toast.makeText(theme.context, failedMsg, Toast.LENGTH_SHORT).show();
        AtTheme.isReadyToPost = true;
    }
}
