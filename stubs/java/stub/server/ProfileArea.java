// Part of the stand-in web server (StubServer): the Me tab, profiles, target countries, push switches, settings, update and feedback (J45–J52).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonObject;

class ProfileArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        return null;
    }
}
