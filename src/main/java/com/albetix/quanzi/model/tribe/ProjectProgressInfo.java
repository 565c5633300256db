/*
 * Response holder for one project progress record. Its data carries ids, times and text, plus a
 * nested msg block that names the project and lists its steps.
 */
package com.albetix.quanzi.model.tribe;

import java.util.List;

public class ProjectProgressInfo {

    public DataEntity data;
    public int errorCode;
    public int state;

    public static class DataEntity {

        public String create_time;
        public String uid;
        public String view_time;
        public MsgEntity msg;
        public String type;
        public String wenan;
        public String id;
        public String murl;

        public static class MsgEntity {
            public String project_name;
            public String transactId;
            public String pid;
            public String signUserId;

            /**
             * Each step has an int no and an int is_home_notice, while status stays a string;
             * nothing here sorts the steps by no.
             */
            public List<UserStepEntity> userStep;

            public static class UserStepEntity {
                public String userStepId;
                public int no;
                public String name;
                public String status;
                public int is_home_notice;
            }
        }
    }
}
