/*
 * When the countdown reports its end, hides one view, shows the given text view in its place and
 * stops the countdown view passed to the constructor.
 */
package com.albetix.quanzi.fragment;

import android.view.View;
import android.widget.TextView;

import com.albetix.quanzi.view.timer.CountdownView;

class HomeCountdownListener implements CountdownView.CountdownEndListener {
    final CountdownView countdownView;
    final FragHome home;
    final View view;
    final TextView textView;

    HomeCountdownListener(FragHome fragHome, View view, TextView textView, CountdownView countdownView) {
        this.home = fragHome;
        this.view = view;
        this.textView = textView;
        this.countdownView = countdownView;
    }

    @Override
    public void onCountdownEnd(CountdownView countdownView) {
        // The null check tests the view handed to the callback, while stop() acts on the countdown
        // view stored at construction.
        if (countdownView != null) {
            this.view.setVisibility(View.INVISIBLE);
            this.textView.setVisibility(View.VISIBLE);
            this.countdownView.stop();
        }
    }
}
