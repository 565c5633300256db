/*
 * Handles the avatar upload result for AtMeInfo's HeadUploadTask, holding on to the uploaded
 * Bitmap so it can be shown directly.
 */
package com.albetix.quanzi.activity.profile;

import android.graphics.Bitmap;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.ToastUtils;

/**
 * 上传结果回调 <br>
 */
class MeInfoUploadCallback implements OnPairTextListener {

    final AtMeInfo.HeadUploadTask holder;
    final Bitmap bitmap;

    MeInfoUploadCallback(AtMeInfo.HeadUploadTask headUploadTask, Bitmap bm) {
        holder = headUploadTask;
        bitmap = bm;
    }

    @Override
    public void onPrimaryText(String result) {
        // Only a result starting with "http" counts as the new avatar URL. It is saved under the
        // user header key and the local bitmap is displayed; any other success text is ignored.
        if (result.startsWith("http")) {
            PrefsHelper.putString(holder.meInfo.context, AppConstants.userHeaderKey, result);
            holder.meInfo.ivHead.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onSecondaryText(String result) {
        ToastUtils.show(holder.meInfo.context, holder.meInfo.getString(R.string.net_error_retry));
    }

}
