// Stand-in for the Umeng push SDK's UMessage (not served by any registry): the fields the app reads.
package com.umeng.message.entity;

import java.util.Map;

public class UMessage {
    /** Key/value extras of the message. */
    public Map<String, String> extra;
    /** Text of a custom message. */
    public String custom;
}
