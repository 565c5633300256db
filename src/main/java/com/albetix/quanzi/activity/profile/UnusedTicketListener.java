package com.albetix.quanzi.activity.profile;

import com.android.volley.Response;
import com.albetix.quanzi.model.Ticket;
import com.albetix.quanzi.request.ItemConverter;

import java.util.List;

class UnusedTicketListener implements Response.Listener<List<Ticket>> {
    final AtMyTicket ticket;

    UnusedTicketListener(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onResponse(List<Ticket> response) {
        onUnusedLoaded(response);
    }

    /**
     * Replaces the unused list with the response and saves it locally so the error path can fall
     * back to it. The tab shows the new count, 0 for an empty response.
     */
    public void onUnusedLoaded(List<Ticket> response) {
        ticket.unusedTickets.clear();
        // Must be set before the used listener checks all three flags.
        ticket.unusedLoaded = true;
        if (response.size() > 0) {
            ticket.unusedTickets.addAll(response);
            ticket.tabTitles[0] = "未使用(" + ticket.unusedTickets.size() + ")";
            ticket.ticketManager.deleteByKey(Ticket.TICKET_UNUSED);
            ticket.ticketManager.saveTicket(Ticket.TICKET_UNUSED, ItemConverter.convert(response));
        } else {
            ticket.ticketManager.deleteByKey(Ticket.TICKET_UNUSED);
            ticket.tabTitles[0] = "未使用(" + ticket.unusedTickets.size() + ")";
        }
    }
}
