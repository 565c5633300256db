/*
 * Response holder whose data block carries five integer counts, keyed qa, coupon, msg, tribe and
 * follow.
 */
package com.albetix.quanzi.model.tribe;

public class MyMsgInfo {

    public DataEntity data;
    public int errorCode;
    public int state;

    public static class DataEntity {

        public int qa;
        public int coupon;
        public int msg;
        public int tribe;
        public int follow;
    }
}
