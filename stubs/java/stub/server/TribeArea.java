// Part of the stand-in web server (StubServer): tribes, themes, uploads and daily posts (J16–J24, J64–J67).
package stub.server;

import static stub.server.StubServer.*;

import com.google.gson.JsonObject;

class TribeArea implements StubServer.Area {
    @Override
    public Object answer(StubServer s, Call c) {
        String p = c.path;
        return null;
    }
}
