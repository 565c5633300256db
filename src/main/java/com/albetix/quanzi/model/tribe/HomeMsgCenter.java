/*
 * Holds one parsed home message summary response. It has a top-level errorCode and state, plus a
 * data block with three sibling sections that each carry the same four text fields. Every class
 * implements Serializable, so the whole tree can be passed as one object.
 */
package com.albetix.quanzi.model.tribe;

import java.io.Serializable;

public class HomeMsgCenter implements Serializable {

    public DataEntity data;
    public int errorCode;
    public int state;

    public static class DataEntity implements Serializable {

        public MessageEntity message;

        public ProjectEntity project;

        public QaEntity qa;

        /**
         * The message, project and qa sections declare identical fields, but they are separate
         * classes, so a change to one shape is not carried to the others.
         */
        public static class MessageEntity implements Serializable {
            public String desc;
            public String time;
            public String noctice_num;
            public String formated_time;
        }

        public static class ProjectEntity implements Serializable {
            public String desc;
            public String time;
            public String noctice_num;
            public String formated_time;
        }

        public static class QaEntity implements Serializable {
            public String desc;
            public String time;
            public String noctice_num;
            public String formated_time;
        }
    }
}
