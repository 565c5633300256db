/*
 * Routes a click on its view to AtAsk.onBackPressed, so the button acts like the system Back key.
 */
package com.albetix.quanzi.activity.qa;

import android.view.View;

class AskBackClickListener implements View.OnClickListener {
    final AtAsk ask;

    AskBackClickListener(AtAsk ask) {
        this.ask = ask;
    }

    @Override
    public void onClick(View view) {
        ask.onBackPressed();
    }
}
