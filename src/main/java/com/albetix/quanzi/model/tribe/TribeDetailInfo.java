/*
 * Response holder for one tribe's details; every data field is a string, including counts such as
 * follow_num and the is_followed flag.
 */
package com.albetix.quanzi.model.tribe;

public class TribeDetailInfo {

    public DataEntity data;
    public int errorCode;
    public int state;

    public static class DataEntity {

        public String desc;
        public String theme_num;
        public String img_url;
        public String follow_num;
        public String is_followed;
        public String tribe_name;
        public String tribe_id;
    }
}
