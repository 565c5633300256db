// Part of the stand-in web server (StubServer): questions, answers, tags, subjects and specialists (J25–J35).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonObject;

class QaArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        return null;
    }
}
