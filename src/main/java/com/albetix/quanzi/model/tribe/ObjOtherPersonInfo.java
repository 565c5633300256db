/*
 * Response holder for another user's profile. Its data carries a type string, the qanum and
 * tribenum counts, a follow value, a personInfo block and a specialInfo block.
 */
package com.albetix.quanzi.model.tribe;

import java.util.List;

public class ObjOtherPersonInfo {

    public DataEntity data;
    public int errorCode;
    public int state;

    public static class DataEntity {

        public String type;

        public PersonInfoEntity personInfo;
        public int qanum;
        public int tribenum;

        public SpecialInfoEntity specialInfo;
        public int follow;

        public static class PersonInfoEntity {
            public String im_nation_cn;
            public String mobile_nation;
            public String motto;
            public String hobby;
            public String url;
            public String indroduction;
            public String head_url;
            public String im_state_cn;
            public String bg_url;
            public String name;
            /**
             * im_nation_arr is the only list-valued field in this block; the rest are single
             * strings.
             */
            public List<String> im_nation_arr;
        }

        /**
         * A second set of profile fields, with rate held as a string like the others.
         */
        public static class SpecialInfoEntity {
            public String name;
            public String head_url;
            public String userid;
            public String expertLabel;
            public String signature;
            public String rate;
        }
    }
}
