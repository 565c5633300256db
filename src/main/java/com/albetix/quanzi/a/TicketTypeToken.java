package com.albetix.quanzi.a;

import com.google.gson.reflect.TypeToken;
import com.albetix.quanzi.model.TicketItem;

import java.util.ArrayList;

class TicketTypeToken extends TypeToken<ArrayList<TicketItem>> {

    final TicketCache owner;

    TicketTypeToken(TicketCache cache) {
        owner = cache;
    }
}
