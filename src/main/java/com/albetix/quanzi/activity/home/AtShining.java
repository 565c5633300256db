/*
 * Shows a splash image taken from the launching intent and sends the user on to AtMain. A
 * one-second countdown task runs on a private Timer. stopCountdown cancels it and clears both
 * references, so startCountdown could build new ones. goToMain opens AtMain and finishes this
 * screen. The image's touch listener receives this activity.
 */
package com.albetix.quanzi.activity.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albetix.quanzi.R;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.albetix.quanzi.util.UiUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.Timer;
import java.util.TimerTask;

public class AtShining extends Activity {

    private AlphaAnimation fadeAnimation;
    private DisplayImageOptions imageOptions;
    String targetUrl;
    @Bind(R.id.iv_shanping) ImageView iv_shanping;
    private boolean skipped = false;
    /**
     * The Timer and its task are created lazily and cleared together in stopCountdown. The null
     * checks in startCountdown stop a second schedule while one is running.
     */
    private Timer countdownTimer = null;
    private TimerTask countdownTask = null;
    /**
     * The countdown value is package-visible, so helper classes in this package can read or change
     * it.
     */
    int secondsLeft = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ic_shanping);
        ButterKnife.bind(this);
        readIntentImage();
        // secondsLeft is checked before the countdown starts. Only a value of 1 or more at that
        // point jumps straight to AtMain.
        checkCountdownEnd();
        startCountdown();
        imageOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
                .build();
    }

    private void readIntentImage() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra must hold at least two strings: index 0 is the image source and index 1 is
            // kept in targetUrl. With fewer strings nothing is shown.
            String[] imageInfos = intent.getStringArrayExtra("com.albetix.albetix.intent_extra_key");
            if (imageInfos != null && imageInfos.length > 1) {
                String src = imageInfos[0];
                targetUrl = imageInfos[1];
                ImageLoaderHelper.display(src, iv_shanping, imageOptions);
                if (fadeAnimation != null) {
                    iv_shanping.startAnimation(fadeAnimation);
                }
            }
        }
    }

    private void checkCountdownEnd() {
        if (secondsLeft >= 1) {
            UiUtils.startActivityReverseAndFinish(this, AtMain.class);
            stopCountdown();
        }
        iv_shanping.setOnTouchListener(new ShiningTouchListener(this));
    }

    private void startCountdown() {
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }
        if (countdownTask == null) {
            countdownTask = new CountdownTask(this);
            // The first tick runs immediately, and later ticks follow every 1000 ms on the timer's
            // own thread.
            countdownTimer.schedule(countdownTask, 0, 1000);
        }
    }

    /**
     * Cancelling the Timer ends its thread, and the fields are set to null because a cancelled
     * Timer cannot schedule again.
     */
    final void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    final void goToMain() {
        UiUtils.startActivityReverseAndFinish(this, AtMain.class);
    }

    /**
     * The back key is ignored, so this screen can only be left by moving on to AtMain.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (iv_shanping != null) {
            // Any image animation is stopped when the screen is no longer visible.
            iv_shanping.clearAnimation();
        }
    }

}
