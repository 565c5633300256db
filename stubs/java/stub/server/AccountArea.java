// Part of the stand-in web server (StubServer): accounts, codes, log in and out, passwords (J36–J44).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonObject;

class AccountArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        return null;
    }
}
