package com.albetix.quanzi.activity.profile;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albetix.quanzi.model.Ticket;

import java.util.ArrayList;

class UnusedTicketErrorListener implements Response.ErrorListener {
    final AtMyTicket ticket;

    UnusedTicketErrorListener(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    /**
     * Falls back to the unused tickets saved by the last successful load, and the tab shows 0 when
     * none are saved. unusedLoaded is then set to true.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        ticket.unusedTickets.clear();
        ArrayList<Ticket> unusedTickets = ticket.ticketManager.loadTickets(Ticket.TICKET_UNUSED);
        if (unusedTickets != null && unusedTickets.size() > 0) {
            ticket.unusedTickets.addAll(unusedTickets);
            ticket.tabTitles[0] = "未使用(" + ticket.unusedTickets.size() + ")";
        } else {
            ticket.tabTitles[0] = "未使用(" + 0 + ")";
        }
        ticket.unusedLoaded = true;
    }
}
