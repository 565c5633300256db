// Stand-in for the 360 update SDK's UpdateHelper (not served by any registry): every check answers "no update".
package com.qihoo.updatesdk.lib;

import android.content.Context;
import android.widget.Toast;

public class UpdateHelper {
    private static UpdateHelper instance;

    private Context context;

    public static synchronized UpdateHelper getInstance() {
        if (instance == null) {
            instance = new UpdateHelper();
        }
        return instance;
    }

    public void init(Context context, int color) {
        this.context = context;
    }

    public void setDebugMode(boolean debug) {
    }

    /** Silent check at start: no update, nothing shown. */
    public void autoUpdate(String packageName) {
    }

    /** Check asked for by the user: tells that there is no update. */
    public void manualUpdate(String packageName) {
        if (context != null) {
            Toast.makeText(context, "当前已是最新版本", Toast.LENGTH_SHORT).show();
        }
    }
}
