/*
 * Click handler for the publish button on the post-theme screen. It ignores rapid repeat clicks,
 * then checks title, content and tribe in that order and toasts for the first one missing. When
 * all are present, it reads the tribe list and user info JSON from preferences and maps the chosen
 * tribe name to its id. It records which selected images were uploaded. Finally it posts the form
 * through SimpleRequestTask, with PublishThemeCallback handling the reply, but only while
 * isReadyToPost is true.
 */
package com.albetix.quanzi.activity.theme;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.ListUtils;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

class PublishThemeClickListener implements View.OnClickListener {
    final AtPostTheme theme;
    final Context context;
    PublishThemeClickListener(AtPostTheme theme, Context context) {
        this.theme = theme;
        this.context = context;
    }
    @Override
    public void onClick(View v) {
        if (UiUtils.isFastClick())
            return;

        // A null view, null text or empty string all count as missing; whitespace-only text
        // passes.
        if (theme.etTile == null || theme.etTile.getText() == null || theme.etTile.getText().toString().isEmpty()) {
            Toast.makeText(context, R.string._question_title, Toast.LENGTH_SHORT).show();
        } else if (theme.etContent == null || theme.etContent.getText() == null || theme.etContent.getText().toString().isEmpty()) {
            Toast.makeText(context, R.string._question_describe, Toast.LENGTH_SHORT).show();
        } else {
            String theme_title = theme.etTile.getText().toString();
            String theme_content = theme.etContent.getText().toString();
            String jsonString = PrefsHelper.getString(theme.context, "key_tribes_tag_json", "");

            String user_info_json = PrefsHelper.getString(theme.context, "key_user_info_json", "");
            String user_id = QuanziDataUtils.getDataField(user_info_json, "id");
            Logger.debug("AtPostTheme", "tribe: "+theme.tribeTag);
            // tribeTag is set only by the tribe picker dialog, so a user who never picked a tribe
            // stops here.
            if (theme.tribeTag == null) {
                Toast.makeText(context, R.string.question_tribe_select_remind, Toast.LENGTH_SHORT).show();
            } else {
                // Looks up the tribe's id by its display name in the stored tribe JSON.
                String tribe_id = QuanziDataUtils.getIdByNameSafe(jsonString, theme.tribeTag);
                // savedImages becomes the selected images that also appear in uploadedImages,
                // matched by key.
                AtPostTheme.savedImages = ListUtils.intersectByKey(theme.selectedImages, AtPostTheme.uploadedImages);
                String url = "http://m.forum-site.example/theme/save";
                // The order is fixed: url, user id, tribe id, title, content, then an empty final
                // value for buildPostString.
                String[] param_values = {url, user_id, tribe_id, theme_title, theme_content, ""};
                String postData = QuanziDataUtils.buildPostString(theme.context, param_values);
                if (AtPostTheme.isReadyToPost) {
                    // The keyboard is hidden only when the request is actually sent.
                    UiUtils.hideKeyboard(theme.activity);
                    new SimpleRequestTask(theme.activity, new PublishThemeCallback(this)).execute(new String[]{url, postData});
                } else
                    Toast.makeText(theme.activity, R.string.remind_img_upload, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
