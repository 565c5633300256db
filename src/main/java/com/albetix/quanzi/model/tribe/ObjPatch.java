/*
 * Serializable holder of three strings, app_v, url and patch_v.
 */
package com.albetix.quanzi.model.tribe;

import java.io.Serializable;

/**
 * Desc: 热修复
 */
public class ObjPatch implements Serializable {

    /**
     * Static and not final, so any code can reassign it at runtime and every reader sees the new
     * value.
     */
    public static String patchInfoUrl = "http://203.0.113.24:8080/getPatchInfo.html";

    public String app_v;
    public String url;
    public String patch_v;
}
