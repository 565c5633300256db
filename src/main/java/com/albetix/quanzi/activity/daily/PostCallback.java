/*
 * Result handler for the post request that PostClickListener starts. On success it shows a toast,
 * sets AppConstants.reloadDaily, clears the temp directory and finishes the activity with a slide
 * transition. On error it shows the error text in a toast.
 */
package com.albetix.quanzi.activity.daily;

import android.widget.Toast;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.FileUtils;

class PostCallback implements OnPairTextListener
{
    final PostClickListener parent;

    PostCallback(PostClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onPrimaryText(String bodyJson)
    {
        Toast.makeText(parent.activity.context,
                parent.activity.getString(R.string.tribe_detail_post_success), Toast.LENGTH_SHORT)
                .show();

        AppConstants.reloadDaily = true;
        FileUtils.clearTmpDir();

        parent.activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
        // Both paths set uploadIdle back to true, so PostClickListener accepts a new post
        // afterwards.
        AtPostDaily.uploadIdle = true;
        parent.activity.finish();
    }

    @Override
    public void onSecondaryText(String error)
    {
        Toast.makeText(parent.activity.context, error, Toast.LENGTH_SHORT).show();
        // Restoring the flag here lets the user retry after a failed request.
        AtPostDaily.uploadIdle = true;
    }
}
