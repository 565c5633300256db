/*
 * Static accessors that return fixed key strings; no state is held, so every call returns the same
 * literal. getPublicKey joins its Base64 text with newline characters, so callers receive those
 * line breaks inside the string.
 */
package com.albetix.quanzi.util;

public class ApiKeys {
    public static String getFirstKey() {
        return "YOUR_FIRST_KEY";
    }

    public static String getSecondKey() {
        return "YOUR_SECOND_KEY";
    }
    
    public static String getPublicKey() {
        return "MIIBHDANBgkqhkiG9w0BAQEFAAOCAQkAMIIBBAKB/CzrZj8h2YdyJkmFPkVCSyGz\n" +
                "I4AMiojYsjob0CP2XdIHIukL2N8ooAfZ84duwc/vzOU9MjofE3mkBW98q0Xwxyyt\n" +
                "lVhsv6yIQlv+Z+S0y9LSe4XWsh6bfTsjwzpXOEVWBCH4QXfAkNupNkvGVqMaFvS5\n" +
                "cGVqnewmKLAXubBKh2Onl8Rxaxwvi/ijm+Pr4pleHePIARKhIHcrGgLPGr+SnJHf\n" +
                "f53Y46Q72DyIFnRIFp4admtDY/1kf7pnm04xXqKkz2Sk+7L7cLBoUL9DkGSNDxT0\n" +
                "mysIVOmJX0onPjsYDbUXyFGSLUvsYyJ2rZqbghA8UP//z9XuNY+olqUNwQIDAQAB";
    }
}
