/*
 * Drops clicks that arrive within mInterval of the previously forwarded click and passes the rest
 * to onThrottledClick.
 */
package com.albetix.quanzi.callback;

import android.view.View;

import java.util.Calendar;

public abstract class ThrottledClickListener implements View.OnClickListener {

    private long last = 0;

    private int mInterval = 1000;

    @Override
    public void onClick(View v) {
        long now = Calendar.getInstance().getTimeInMillis();
        // The comparison is strict, so a click exactly 1000 ms after the last forwarded one is
        // dropped.
        if (now - last > mInterval) {
            last = now;
            onThrottledClick(v);
        }
    }

    public abstract void onThrottledClick(View v);
}
