/*
 * Validates and sends a daily post when the post button is clicked. It ignores rapid repeat clicks
 * and requires non-blank content and a chosen nation. It then checks that the selected images are
 * uploaded before it builds the request body and starts a SimpleRequestTask, whose result goes to
 * PostCallback. The static AtPostDaily fields uploadIdle, selectedImages and uploadedImages are
 * shared with other classes; uploadIdle is read here and set to true again by PostCallback.
 */
package com.albetix.quanzi.activity.daily;

import android.app.Application;
import android.view.View;
import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.network.SimpleRequestTask;
import com.albetix.quanzi.util.ListUtils;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.ToastUtils;
import com.albetix.quanzi.util.UiUtils;

class PostClickListener implements View.OnClickListener
{
    final AtPostDaily activity;
    final Application application;

    PostClickListener(AtPostDaily activity, Application application)
    {
        this.activity = activity;
        this.application = application;
    }

    @Override
    public void onClick(View v)
    {
        // A click that comes too soon after the previous one is dropped.
        if (UiUtils.isFastClick())
        {
            return;
        }

        if (activity.etContent == null || activity.etContent.getText() == null
                || activity.etContent.getText().toString().trim().isEmpty())
        {
            Toast.makeText(application, R.string._question_describe, Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // The untrimmed text is what gets sent; trimming was only used for the blank check above.
        final String content = activity.etContent.getText().toString();

        PrefsHelper.getString(application, "key_tribes_tag_json", "");
        String nationList = PrefsHelper.getString(application, "key_nation_daily_tag_json", "");
        // Maps the chosen nation name to its id, using the JSON that NationTagCallback cached.
        String nationPair = QuanziDataUtils.getIdByName(nationList, activity.tribeTag);
        Logger.debug("debug", "country: " + activity.tribeTag);

        // An empty tag, or a label that still shows the select_nation prompt, both mean no nation
        // was picked.
        if (activity.tribeTag.isEmpty()
                || activity.tvNation.getText().toString()
                       .equals(activity.getResources().getString(R.string.select_nation)))
        {
            Toast.makeText(application, R.string.select_nation, Toast.LENGTH_SHORT).show();
            return;
        }

        String attachments;

        // With no images selected, only a hint toast is shown and nothing is posted.
        if (activity.selectedItems.size() == 0)
        {
            ToastUtils.show(activity.context, "亲，来两张图吧");
        }
        else if (AtPostDaily.uploadIdle)
        {
            AtPostDaily.selectedImages.clear();
            // selectedImages is rebuilt from selectedItems and uploadedImages, so its size counts
            // the selected images that are already uploaded.
            AtPostDaily.selectedImages = ListUtils.intersectByKey(activity.selectedItems, AtPostDaily.uploadedImages);
            // every selected image, or all but one, must already be uploaded
            if (AtPostDaily.selectedImages.size() != activity.selectedItems.size()
                    && AtPostDaily.selectedImages.size() != (activity.selectedItems.size() - 1))
            {
                // Example: with 4 selected, 4 or 3 matches go on to post, while 2 or fewer show
                // this reminder.
                Toast.makeText(activity.activity, R.string.remind_img_upload, Toast.LENGTH_LONG)
                        .show();
            }
            else
            {
                // The save URL goes both into the built body and to execute as the request target.
                attachments = QuanziDataUtils.buildPostString(activity.context,
                        new String[]{"http://m.app-host.example/cnd/save", nationPair, content});
                UiUtils.hideKeyboard(activity.activity);
                SimpleRequestTask publisher = new SimpleRequestTask(activity.activity,
                        new PostCallback(this));
                publisher.execute("http://m.app-host.example/cnd/save", attachments);
            }
        }
        else
        {
            // Reached while uploadIdle is false; nothing is sent until it becomes true again.
            Toast.makeText(activity.activity, R.string.remind_img_upload, Toast.LENGTH_SHORT)
                    .show();
        }
    }
}
