/*
 * Response holder whose data is a list of entries, each pairing a questionid with a title, both
 * strings.
 */
package com.albetix.quanzi.model.tribe;

import java.util.List;

public class ObjAskWords {

    public int errorCode;
    public int state;
    public List<DataEntity> data;

    public static class DataEntity {

        public String questionid;
        public String title;
    }
}
