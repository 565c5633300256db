/*
 * Handles the like request's reply. thumbUpIndex holds the state, 1 for liked and 0 for not. On
 * success the icon and toast flip to the opposite state and the index is updated to match. Errors
 * are ignored.
 */
package com.albetix.quanzi.activity.theme;

import android.widget.Toast;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;

class ThumbUpCallback implements OnPairTextListener {
    final AtTheme theme;
    ThumbUpCallback(AtTheme theme) {
        this.theme = theme;
    }
    @Override
    public void onPrimaryText(String result) {
        Logger.debug("debugCollect", "thumbUpIndex: " + theme.thumbUpIndex);
        // Any value other than 0 is treated as liked and switched back to 0.
        if (theme.thumbUpIndex == 0) {
            theme.ib_zan.setImageResource(R.drawable.icon_after_zan);
            Toast.makeText(theme.context, "点赞成功", Toast.LENGTH_SHORT).show();
            theme.thumbUpIndex = 1;
        } else {
            theme.ib_zan.setImageResource(R.drawable.icon_before_zan);
            Toast.makeText(theme.context, "取消点赞成功", Toast.LENGTH_SHORT).show();
            theme.thumbUpIndex = 0;
        }
    }

    @Override
    public void onSecondaryText(String error) {
    }
}
