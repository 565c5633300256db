/*
 * Gson type token that records ArrayList<Ticket>, so TicketCache can parse stored JSON into a list
 * of tickets.
 */
package com.albetix.quanzi.cache;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.Ticket;

import java.util.ArrayList;

class TicketTypeToken extends TypeToken<ArrayList<Ticket>> {

    final TicketCache owner;

    TicketTypeToken(TicketCache cache) {
        owner = cache;
    }
}
