package com.albetix.quanzi.model;

/**
 * A phone country code: the dialing code (e.g. "86") and its list text (e.g. "中国 +86").
 */
public class CountryCode {

    private String nationCode;
    private String showString;

    public CountryCode(String nationCode, String showString) {
        this.nationCode = nationCode;
        this.showString = showString;
    }

    public String getNationCode() {
        return nationCode;
    }
}
