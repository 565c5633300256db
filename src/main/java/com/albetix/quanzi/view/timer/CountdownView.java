/*
 * Displays a countdown as hours, minutes and seconds in a TextView, driven by a CountDownTimer
 * that ticks every second and calls the end listener when it finishes. start records an absolute
 * deadline on the elapsed-realtime clock, so when the view leaves the window the timer is
 * cancelled, and on reattach it is restarted with only the time still left. start, stop and reset
 * each cancel any running timer first, so at most one timer writes the text.
 */
package com.albetix.quanzi.view.timer;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left as HH:MM:SS, ticking once a second, and tells its listener when it reaches
 * zero.
 */
public class CountdownView extends TextView {

    public interface CountdownEndListener {
        void onCountdownEnd(CountdownView view);
    }

    private CountDownTimer timer;
    private CountdownEndListener endListener;
    /**
     * Deadline on SystemClock.elapsedRealtime, which keeps counting while the device sleeps; it is
     * read only to work out the time left on reattach.
     */
    private long endTime;
    /**
     * Set only by onDetachedFromWindow when a timer was running; stop clears it, so an explicit
     * stop is not undone by a later attach.
     */
    private boolean resumeOnAttach;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(long millis) {
        stop();
        // Shows the full time at once, so the text is right before the timer's first tick is
        // delivered.
        showTime(millis);
        endTime = SystemClock.elapsedRealtime() + millis;
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Cleared before the listener runs, so a listener that calls start or stop sees no
                // running timer, and a later detach does not ask to resume.
                timer = null;
                showTime(0);
                if (endListener != null) {
                    endListener.onCountdownEnd(CountdownView.this);
                }
            }
        }.start();
    }

    public void stop() {
        resumeOnAttach = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeOnAttach) {
            // Example: started with 90000 ms, detached after 30 s and reattached 20 s later gives
            // 40000 ms, shown as 00:00:40. A passed deadline clamps to 0, and the restarted timer
            // finishes and still calls the listener.
            start(Math.max(0, endTime - SystemClock.elapsedRealtime()));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // stop clears resumeOnAttach, so the running state is read before stop and written back
        // after it.
        boolean running = timer != null;
        stop();
        resumeOnAttach = running;
        super.onDetachedFromWindow();
    }

    public void reset() {
        stop();
        showTime(0);
    }

    public void setOnCountdownEndListener(CountdownEndListener listener) {
        endListener = listener;
    }

    private void showTime(long millis) {
        // Integer division drops the partial second: 3725900 ms becomes 3725 s, shown as 01:02:05.
        // Locale.US keeps the digits ASCII.
        long seconds = millis / 1000;
        setText(String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60));
    }
}
