/*
 * Receives the server reply to publishing a theme. Success shows a toast and flags the daily list
 * for reload. It then empties the temporary file directory and finishes the post screen with
 * result code 110 and a slide animation. Failure only shows the error. Both paths set
 * isReadyToPost back to true, which the publish click needs before it will post again.
 */
package com.albetix.quanzi.activity.theme;

import android.widget.Toast;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.FileUtils;

class PublishThemeCallback implements OnPairTextListener {
    final PublishThemeClickListener publishListener;
    PublishThemeCallback(PublishThemeClickListener publishListener) {
        this.publishListener = publishListener;
    }
    @Override
    public void onPrimaryText(String json) {
        Toast.makeText(publishListener.theme.context, publishListener.theme.getString(R.string.tribe_detail_post_success), Toast.LENGTH_SHORT).show();
        AppConstants.reloadDaily = true;
        FileUtils.clearTmpDir();
        // Set before finish so the closing transition uses these animations.
        publishListener.theme.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        AtPostTheme.isReadyToPost = true;
        publishListener.theme.setResult(110);
        publishListener.theme.finish();
    }

    @Override
    public void onSecondaryText(String error) {
        Toast.makeText(publishListener.theme.context, error, Toast.LENGTH_SHORT).show();
        AtPostTheme.isReadyToPost = true;
    }
}
