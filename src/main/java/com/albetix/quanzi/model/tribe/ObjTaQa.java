/*
 * Response holder for an answer list. Its data gives a totle count and a list of entries, each
 * keyed by answer_id and question_id, with counts such as answer_num and view_num held as strings.
 */
package com.albetix.quanzi.model.tribe;

import java.util.List;

/**
 * Desc: 他的回答用于他的回答列表展示
 */
public class ObjTaQa {

    public DataEntity data;
    public int errorCode;
    public int state;

    public static class DataEntity {

        public int totle;
        public List<ListEntity> list;

        public static class ListEntity {
            public String answer_num;
            public String answer_id;
            public String comment_brief;
            public String question_id;
            public String type;
            public String view_num;
            public String title;
            public String content;
            public String formated_time;
            /**
             * label is the only list-valued field of an entry.
             */
            public List<String> label;
        }
    }
}
