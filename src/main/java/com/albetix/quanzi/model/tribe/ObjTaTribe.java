/*
 * Response holder for a list of tribe posts. Its data gives a totle count and entries keyed by
 * comment_id and theme_id, with counts such as comment_num and view_num kept as strings.
 */
package com.albetix.quanzi.model.tribe;

import java.util.List;

/**
 * Desc: Ta的部落对象
 */
public class ObjTaTribe {

    public DataEntity data;
    public int errorCode;
    public int state;

    public static class DataEntity {

        public int totle;
        public List<ListEntity> list;

        public static class ListEntity {
            public String comment_brief;
            public String comment_id;
            public String ess_img;
            public String title;
            public String comment_num;
            public String type;
            public String view_num;
            public String formated_time;
            public String tribe_name;
            public String theme_id;
            /**
             * Declared as List<?>, so the element type is left open and callers must check or cast
             * each item.
             */
            public List<?> image_list_370;
        }
    }
}
