/*
 * When the used-ticket request fails, hides the loading indicator, refills the used list from the
 * saved copy, then either builds the pages or requests again.
 */
package com.albetix.quanzi.activity.profile;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.model.Ticket;

import java.util.ArrayList;

class UsedTicketErrorListener implements Response.ErrorListener {
    final AtMyTicket ticket;

    UsedTicketErrorListener(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ticket.gif_loading.setVisibility(View.INVISIBLE);
        ticket.usedTickets.clear();
        ArrayList<Ticket> usedTickets = ticket.ticketManager.loadTickets(Ticket.TICKET_USED);
        // A null or empty saved copy leaves the list empty and the title count at 0.
        if (usedTickets != null && usedTickets.size() > 0) {
            ticket.usedTickets.addAll(usedTickets);
            ticket.tabTitles[2] = "已使用(" + ticket.usedTickets.size() + ")";
        } else {
            ticket.tabTitles[2] = "已使用(" + 0 + ")";
        }
        // As in UsedTicketListener: this sets expiredLoaded, then builds the pages or loads again.
        ticket.expiredLoaded = true;
        // If all three flags are true, message 100 goes to the handler to build the pages;
        // otherwise loadTickets is called again.
        if (ticket.unusedLoaded && ticket.usedLoaded && ticket.expiredLoaded) {
            ticket.handler.obtainMessage(100).sendToTarget();
        } else {
            ticket.loadTickets();
        }
    }
}
