/*
 * Response holder for a tribe's theme feed. Its data gives a total and an infoList whose entries
 * carry detail_info, user_info, an img_list, a title, a desc and a link.
 */
package com.albetix.quanzi.model.tribe;

import java.util.List;

public class TribeDetailTheme {

    public DataEntity data;
    public int errorCode;
    public int state;

    /**
     * Unlike the other holders, these nested classes are inner rather than static. Each instance
     * therefore needs an enclosing instance, and any code that creates them reflectively has to
     * supply or work around that.
     */
    public class DataEntity {

        public String total;
        public List<InfoListEntity> infoList;

        public class InfoListEntity {
            public String type;
            public DetailInfoEntity detail_info;
            public List<String> img_list;
            public String desc;
            public String title;
            public String link;
            public UserInfoEntity user_info;

            public class DetailInfoEntity {
                public String id;
                public String collect;
                public String create_time;
                public String comment_num;
                public String tribe_id;
                public String formated_time;
                public String tribe_name;
                public String view_num;
                public List<?> image_list;
            }

            public class UserInfoEntity {
                public String name;
                public String head_url;
                public String id;
            }
        }
    }
}
