/*
 * Builds the ticket screen's pages when message 100 arrives, which the used-ticket listeners post
 * once all three loaded flags are set; other codes do nothing.
 */
package com.albetix.quanzi.activity.profile;

import android.os.Handler;
import android.os.Message;

import com.albetix.quanzi.callback.OnItemClickListener;
import com.albetix.quanzi.fragment.FragForTicket;
import com.albetix.quanzi.model.Ticket;

import java.util.ArrayList;

class TicketHandler extends Handler {
    final AtMyTicket ticket;

    TicketHandler(AtMyTicket ticket) {
        this.ticket = ticket;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 100:
                ticket.initViews();
                // The casts need the screen's lists to be ArrayList instances and the screen
                // itself to implement OnItemClickListener, or they throw ClassCastException.
                FragForTicket unusedTicketFrag = FragForTicket.newInstance(Ticket.TICKET_UNUSED, (ArrayList<Ticket>) ticket.unusedTickets);
                unusedTicketFrag.setListener((OnItemClickListener) ticket);
                FragForTicket usedTicketFrag = FragForTicket.newInstance(Ticket.TICKET_USED, (ArrayList<Ticket>) ticket.usedTickets);
                usedTicketFrag.setListener((OnItemClickListener) ticket);
                FragForTicket expiredTicketFrag = FragForTicket.newInstance(Ticket.TICKET_EXPIRED, (ArrayList<Ticket>) ticket.expiredTickets);
                expiredTicketFrag.setListener((OnItemClickListener) ticket);

                // Pages are added as unused, expired, used, matching tabTitles 0, 1, 2, so each
                // tab shows the count its listener wrote.
                ticket.pagerAdapter.addFragment(unusedTicketFrag, ticket.tabTitles[0]);
                ticket.pagerAdapter.addFragment(expiredTicketFrag, ticket.tabTitles[1]);
                ticket.pagerAdapter.addFragment(usedTicketFrag, ticket.tabTitles[2]);
                ticket.pagerAdapter.notifyDataSetChanged();
                // The adapter is set only after all fragments are added, and setupWithViewPager
                // follows so the tabs take their titles from it.
                ticket.viewPager.setAdapter(ticket.pagerAdapter);
                ticket.tabLayout.setupWithViewPager(ticket.viewPager);
                break;
            default:
                break;
        }
    }
}
