/*
 * Replaces the shared expired list with a successful response, keeps the local copy in step with
 * it, and sets the second tab title from the new count.
 */
package com.albetix.quanzi.activity.profile;

import com.android.volley.Response;
import com.albetix.quanzi.model.Ticket;
import com.albetix.quanzi.request.ItemConverter;

import java.util.List;

class ExpiredTicketListener implements Response.Listener<List<Ticket>> {
    final AtMyTicket ticket;

    ExpiredTicketListener(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onResponse(List<Ticket> response) {
        onExpiredLoaded(response);
    }

    public void onExpiredLoaded(List<Ticket> response) {
        ticket.expiredTickets.clear();
        ticket.usedLoaded = true;
        if (response.size() > 0) {
            ticket.expiredTickets.addAll(response);
            // Deleting before saving keeps a single stored copy that matches the latest response.
            ticket.ticketManager.deleteByKey(Ticket.TICKET_EXPIRED);
            ticket.tabTitles[1] = "已过期(" + ticket.expiredTickets.size() + ")";
            ticket.ticketManager.saveTicket(Ticket.TICKET_EXPIRED, ItemConverter.convert(response));
        } else {
            // An empty response still deletes the saved copy, so a later failed request falls back
            // to a count of 0.
            ticket.ticketManager.deleteByKey(Ticket.TICKET_EXPIRED);
            ticket.tabTitles[1] = "已过期(" + ticket.expiredTickets.size() + ")";
        }
    }
}
