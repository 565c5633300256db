/*
 * Groups the hot-tribe endpoint URL with Tribe, the item type that HotTribeRequest fills through
 * Gson. HotTribe itself is not Serializable; only the nested Tribe is.
 */
package com.albetix.quanzi.model.tribe;

import java.io.Serializable;

/**
 * The hot tribes shown at the top of the tribe tab.
 */
public class HotTribe {

    public static final String URL_HOT_TRIBE = "http://m.app.example/index/getHotTribe";

    /**
     * There are no setters or constructor: Gson fills the private fields by reflection, matching
     * JSON keys such as img_url and follow_num by exact field name, and absent keys stay null.
     */
    public static class Tribe implements Serializable {
        private String id;
        private String name;
        private String img_url;
        private String follow_num;
        private String theme_num;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getFollow_num() {
            return follow_num;
        }

        public String getTheme_num() {
            return theme_num;
        }

        @Override
        public String toString() {
            return "Tribe{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", img_url='" + img_url + '\'' +
                    ", follow_num='" + follow_num + '\'' +
                    ", theme_num='" + theme_num + '\'' +
                    '}';
        }
    }
}
