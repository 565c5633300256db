// Part of the stand-in web server (StubServer): the home feed, search and the message centre (J7–J11, J59–J62).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonObject;

class FeedArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        return null;
    }
}
