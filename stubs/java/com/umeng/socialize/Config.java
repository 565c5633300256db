// Stand-in for the Umeng share SDK's Config (not served by any registry): the share-dialog switches.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    public static boolean dialogSwitch = true;
    public static Dialog dialog;
}
