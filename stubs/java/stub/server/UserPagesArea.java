// Part of the stand-in web server (StubServer): other users, chats and reports, the personal pages, coupons and activities (J53–J56, J63).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonObject;

class UserPagesArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        return null;
    }
}
