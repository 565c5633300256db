/*
 * Redraws the like button from thumbUpIndex: the "after" icon when it is 1, the "before" icon for
 * any other value.
 */
package com.albetix.quanzi.activity.theme;

import com.albetix.quanzi.R;

class ThumbUpIconRunnable implements Runnable {
    final AtTheme.ThemeJsInterface jsInterface;
    ThumbUpIconRunnable(AtTheme.ThemeJsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }
    @Override
    public void run() {
        jsInterface.theme.ib_zan.setImageResource(jsInterface.theme.thumbUpIndex==1 ? R.drawable.icon_after_zan : R.drawable.icon_before_zan);
    }
}
