// Part of the stand-in web server (StubServer): the web pages, sharing, push, pay and stats (J68–J73).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonObject;

class WebArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        return null;
    }
}
