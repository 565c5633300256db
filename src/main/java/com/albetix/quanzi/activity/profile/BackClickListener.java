/*
 * Sends a click on the view it is attached to into the ticket screen's own back handling.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final AtMyTicket ticket;

    BackClickListener(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onClick(View v) {
        ticket.onBackPressed();
    }
}
