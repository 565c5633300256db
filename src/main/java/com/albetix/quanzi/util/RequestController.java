package com.albetix.quanzi.util;

public class RequestController {
    private com.c.a.m client;

    /**
     * The single instance is created when Holder is first loaded, on the first call here.
     */
    public static RequestController getInstance() {
        return Holder.INSTANCE;
    }

    public void cancelRequests() {
        // Does nothing while no client is set.
        if (client != null) {
            client.a();
        }
    }

    private static class Holder {
        public static final RequestController INSTANCE = new RequestController();
    }
}
