// Part of the stand-in web server (StubServer): projects, consulting, assessment, web pages, pay and stats (J12–J15, J57, J58, J68–J73).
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
