// Part of the stand-in web server (StubServer): projects, sign-ups, reservations, consulting and the assessments (J12–J15, J57, J58).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonObject;

class ProjectArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        return null;
    }
}
