/*
 * Response holder for a list of specialists. Its data gives totleNum and specialistsList, where
 * each entry has name, headurl, userid, expertLabel and signature strings.
 */
package com.albetix.quanzi.model.tribe;

import java.util.List;

public class ObjSpecialist {

    public DataEntity data;
    public int errorCode;
    public int state;

    public static class DataEntity {

        /**
         * Kept as a separate int, so nothing here ties it to specialistsList.size().
         */
        public int totleNum;
        public List<SpecialistsListEntity> specialistsList;

        public static class SpecialistsListEntity {
            public String name;
            public String headurl;
            public String userid;
            public String expertLabel;
            public String signature;
        }
    }
}
