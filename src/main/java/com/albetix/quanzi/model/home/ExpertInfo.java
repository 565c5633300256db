/*
 * Expert block of the home page: title, description and one SpecialInfo with avatar URL and id,
 * filled through setters.
 */
package com.albetix.quanzi.model.home;

import java.io.Serializable;

/**
 * The home page's special QA (expert) block.
 */
public class ExpertInfo implements Serializable {

    private String title;
    private String desc;
    private SpecialInfo specialInfo;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setSpecialInfo(SpecialInfo specialInfo) {
        this.specialInfo = specialInfo;
    }

    /**
     * Non-static inner class: create it as expertInfo.new SpecialInfo(url, id); serializing it
     * also writes the enclosing ExpertInfo.
     */
    public class SpecialInfo implements Serializable {
        private String head_url;
        private String id;

        public SpecialInfo(String head_url, String id) {
            this.head_url = head_url;
            this.id = id;
        }
    }
}
