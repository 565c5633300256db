/*
 * Touch listener on ImageSelectorPopWindow's content view that dismisses the popup when a touch
 * ends above the top of pop_layout.
 */
package com.albetix.quanzi.dialog;

import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.R;

/*package*/  class TouchDismissListener implements View.OnTouchListener {
    final ImageSelectorPopWindow popWindow;

    TouchDismissListener(ImageSelectorPopWindow popWindow) {
        this.popWindow = popWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        int height = popWindow.contentView.findViewById(R.id.pop_layout).getTop();
        int y = (int) event.getY();
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // For example, with the pop_layout top at 600, a release at y 300 dismisses the popup
            // and a release at y 700 does not.
            if (y < height) {
                popWindow.dismiss();
            }
        }
        return true;
    }
}
