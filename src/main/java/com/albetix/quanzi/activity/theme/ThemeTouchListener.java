/*
 * Intercepts touches on the theme page to dismiss input UI and to watch for scrolling. Each touch
 * clears comment-box focus and closes any open image or emoji panel; the down point is recorded so
 * that later moves can be compared against it. An upward move sets touchEnabled to false and
 * cancels any pending reset. Lifting the finger schedules a TouchResetRunnable on the handler that
 * sets the flag back after one second.
 */
package com.albetix.quanzi.activity.theme;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.albetix.quanzi.util.UiUtils;

class ThemeTouchListener implements View.OnTouchListener {

    private float downX, downY, moveX, moveY;

    final AtTheme theme;
    final Handler handler;
    Runnable resetRunnable;
    boolean touchEnabled;

    ThemeTouchListener(AtTheme theme) {
        this.theme = theme;
        handler = new Handler();
        touchEnabled = true;
        this.resetRunnable = new TouchResetRunnable(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // When the second comment box has focus, the touch only dismisses the keyboard and is
        // consumed, so the page does not react to that gesture.
        if (theme.et_comment_two.isFocused()) {
            UiUtils.hideKeyboard(theme.activity);
            theme.et_comment_two.clearFocus();
            return true;
        } else {
            theme.et_comment_one.clearFocus();
            theme.et_comment_two.clearFocus();
            if (theme.tvActionBarLeft != null)
                theme.tvActionBarLeft.requestFocus();

            if (theme.ImageSelectPanelState == 1) {
                theme.hideImageSelectPanel();
            }
            if (theme.emojiSelectPanelState == 1) {
                theme.hideEmojiPanel();
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = event.getX();
                    moveY = event.getY();
                    // A vertical drift above 5 pixels counts as scrolling. For example, down at
                    // y=100 and a move to 104 does nothing, while a move to 107 collapses the
                    // comment panel and copies the draft from the second box into the first. This
                    // runs on every qualifying move event.
                    if (Math.abs(moveY - downY) > 5) {
                        theme.controlCommentPanel(false, true);
                        UiUtils.hideKeyboard(theme.activity);
                        theme.et_comment_one.setText(theme.et_comment_two.getText().toString());
                    }
                    // The single & evaluates isMoveUp even when touchEnabled is false; once the
                    // flag is cleared, this branch stays blocked until the reset runs.
                    if (touchEnabled & theme.isMoveUp(downX, downY, event.getX(), event.getY())) {
                        handler.removeCallbacks(resetRunnable);
                        touchEnabled = false;
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // 抬起一秒后重新允许上滑判断
                    handler.postDelayed(resetRunnable, 1000);
                    break;
            }
            // Returning false lets the touched view still handle the event.
            return false;
        }
    }

}
