// Part of the stand-in web server (StubServer): profiles, settings, feedback, other users, coupons and activities (J45–J56, J63).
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
