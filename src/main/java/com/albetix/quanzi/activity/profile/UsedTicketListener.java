package com.albetix.quanzi.activity.profile;

import android.view.View;

import com.android.volley.Response;
import com.albetix.quanzi.model.Ticket;
import com.albetix.quanzi.request.ItemConverter;

import java.util.List;

class UsedTicketListener implements Response.Listener<List<Ticket>> {
    final AtMyTicket ticket;

    UsedTicketListener(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void onResponse(List<Ticket> response) {
        onUsedLoaded(response);
    }

    /**
     * Only the used list's listeners (this and UsedTicketErrorListener) decide whether to build the
     * pages or request again, so they also hide the loading indicator.
     */
    public void onUsedLoaded(List<Ticket> response) {
        ticket.gif_loading.setVisibility(View.INVISIBLE);
        ticket.usedTickets.clear();
        // This sets expiredLoaded. The expired listener sets usedLoaded, so the check below holds
        // only after all three responses.
        ticket.expiredLoaded = true;
        if (response.size() > 0) {
            ticket.usedTickets.addAll(response);
            ticket.tabTitles[2] = "已使用(" + ticket.usedTickets.size() + ")";
            ticket.ticketManager.deleteByKey(Ticket.TICKET_USED);
            ticket.ticketManager.saveTicket(Ticket.TICKET_USED, ItemConverter.convert(response));
        } else {
            ticket.ticketManager.deleteByKey(Ticket.TICKET_USED);
            ticket.tabTitles[2] = "已使用(" + ticket.usedTickets.size() + ")";
        }
        // Build the pages once all three lists are in, otherwise load again
        if (ticket.unusedLoaded && ticket.usedLoaded && ticket.expiredLoaded) {
            // TicketHandler builds the pages when it receives message 100.
            ticket.handler.obtainMessage(100).sendToTarget();
        } else {
            ticket.loadTickets();
        }
    }
}
