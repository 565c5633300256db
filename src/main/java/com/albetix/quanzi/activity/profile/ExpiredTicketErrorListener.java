/*
 * When the expired-ticket request fails, refills the shared expired list from the locally saved
 * copy and updates the second tab's count.
 */
package com.albetix.quanzi.activity.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.model.Ticket;

import java.util.ArrayList;

class ExpiredTicketErrorListener implements Response.ErrorListener {
    final AtMyTicket ticket;

    ExpiredTicketErrorListener(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ticket.expiredTickets.clear();
        ArrayList<Ticket> expiredTickets = ticket.ticketManager.loadTickets(Ticket.TICKET_EXPIRED);
        // A null or empty saved copy leaves the list empty and the title shows 0; three saved
        // tickets, for example, give a count of 3.
        if (expiredTickets != null && expiredTickets.size() > 0) {
            ticket.expiredTickets.addAll(expiredTickets);
            ticket.tabTitles[1] = "已过期(" + ticket.expiredTickets.size() + ")";
        } else {
            ticket.tabTitles[1] = "已过期(" + 0 + ")";
        }
        // The expired listener sets usedLoaded on success; the error path must set it as well.
        ticket.usedLoaded = true;
    }
}
