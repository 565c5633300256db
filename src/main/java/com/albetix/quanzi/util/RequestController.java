/*
 * Process-wide singleton that can stop a Volley request queue; cancelRequests does nothing while
 * no queue is held.
 */
package com.albetix.quanzi.util;

public class RequestController {
    private com.android.volley.RequestQueue client;

    public static RequestController getInstance() {
        return Holder.INSTANCE;
    }

    public void cancelRequests() {
        if (client != null) {
            client.stop();
        }
    }

    /**
     * The holder class is loaded on the first getInstance call, so the JVM creates the instance
     * lazily and once.
     */
    private static class Holder {
        public static final RequestController INSTANCE = new RequestController();
    }
}
