/*
 * Holds one user coupon and parses the coupon service's reply into a list of them. ParseObject
 * checks state and the reply's total, stores that total in the static lastTotal, and then hands
 * each array element to parseTicket. parseTicket copies every field by key and stamps the ticket
 * with lastTotal. Because all calls share lastTotal, it must be set before parseTicket runs, and
 * it keeps the last positive total across later replies. The two getRequestUrl overloads build the
 * request address: one for the paged member query and one for a static per-user page.
 */
package com.albetix.quanzi.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户优惠券/代金券<br/>
 */
public class Ticket implements Serializable{

    /**
     * 静态优惠券请求地址
     */
    public static String URL_TICKET = "http://172.16.10.24:8080/";

    /**
     * 优惠券描述信息
     */
    private String describe;

    /**
     * 优惠券ID
     */
    private String id;

    /**
     * 优惠券跳转url
     */
    private String jumpurl;

    /**
     * 优惠券跳转描述
     */
    private String jumpdescribe;

    /**
     * 优惠券有效期开始时间
     */
    private String starttime;

    /**
     * 优惠券有效期结束时间
     */
    private String endtime;

    /**
     * 优惠券平台
     */
    private String platform;

    /**
     * 优惠券金额
     */
    private String quota;

    /**
     * 优惠券件招和套餐标题
     */
    private String suitName;
    private String suitTitle;

    private String expiring;

    private String type;

    private String expiring_day;

    private String isForbid;

    private String isLost;

    private String isNew;

    private String s_type;

    /**
     * Not read from the ticket object: parseTicket fills it from lastTotal, the total carried by
     * the reply.
     */
    private String total;

    public static String TICKET_UNUSED = "unused";
    public static String TICKET_USED = "used";
    public static String TICKET_EXPIRED = "expired";

    /**
     * 最近一次解析得到的优惠券总数
     */
    private static String lastTotal = "";

    /**
     * Example: memberId 42 gives a query for coupons starting at offset 0, at most 100 of them,
     * with flag=42.
     */
    public static String getRequestUrl(int memberId){
        return "http://m.app.example/coupon/appGetUserCoupon?start=0&num=100&flag=" + memberId;
    }

    /** 获取静态优惠券请求url
     */
    public static String getRequestUrl(String uid) {
        // Joins the current value of URL_TICKET, the uid and .html, so uid abc yields URL_TICKET
        // followed by abc.html. The uid goes in as it is, with no encoding.
        return URL_TICKET + uid + ".html";
    }

    /**
     * 解析拉取得到的Json
     */
    public static List<Ticket> ParseObject(JSONObject jsonObject) {
        List<Ticket> ticketInfoList = new ArrayList<Ticket>();
        Ticket ticketInfo = null;

        if (jsonObject == null) return ticketInfoList;

        try{
            // optInt yields 0 when state is missing, so a reply with no state is parsed as a
            // success.
            int state = jsonObject.optInt("state");
            if (state == 0) {
                JSONObject data = jsonObject.optJSONObject("data");
                // A missing data object or a non-numeric total throws here, and the catch then
                // returns the empty list. A total of zero or less leaves lastTotal unchanged.
                if ( (Integer.parseInt(data.optString("total")) > 0)) {
                    lastTotal = data.optString("total");
                    JSONArray ticketList = data.optJSONArray("data");
                    if (ticketList != null && ticketList.length() > 0) {

                        for (int t =0; t < ticketList.length(); t++) {
                            // A non-object element makes optJSONObject return null, and
                            // parseTicket then throws; the catch returns the tickets added before
                            // that element.
                            ticketInfo = parseTicket(ticketList.optJSONObject(t));
                            ticketInfoList.add(ticketInfo);
                        }
                    }
                } else {
                    // Replaces the list with another empty one, so the result matches a reply that
                    // had no array.
                    ticketInfoList = new ArrayList<Ticket>();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ticketInfoList;
    }

    /**
     * optString returns an empty string for absent keys, so every field except total comes back
     * non-null. Expects a non-null object.
     */
    private static Ticket parseTicket(JSONObject object) {
        Ticket ticketInfo = new Ticket();

        String describe = object.optString("describe"); // 代金券标题
        String id = object.optString("id"); // 代金券Id
        String jumpurl = object.optString("jumpurl"); // 用途跳转
        String platform = object.optString("platform"); //平台
        String starttime = object.optString("starttime");
        String endtime = object.optString("endtime");
        String ticketType = object.optString("type"); // 代金券类型
        String expiring = object.optString("expiring");
        String expiring_day = object.optString("expiring_day");
        String isForbid = object.optString("isForbid");
        String isLost = object.optString("isLost");
        String suitName = object.optString("suitName");
        String suitTitle = object.optString("suitTitle");
        String quota = object.optString("quota");
        String jumpdescribe = object.optString("jumpdescribe");
        String isNew = object.optString("isNew");
        String s_type = object.optString("s_type");

        ticketInfo.setDescribe(describe);
        ticketInfo.setEndtime(endtime);
        ticketInfo.setStarttime(starttime);
        ticketInfo.setExpiring(expiring);
        ticketInfo.setId(id);
        ticketInfo.setPlatform(platform);
        ticketInfo.setJumpurl(jumpurl);
        ticketInfo.setType(ticketType);
        ticketInfo.setJumpdescribe(jumpdescribe);
        ticketInfo.setExpiring_day(expiring_day);
        ticketInfo.setIsForbid(isForbid);
        ticketInfo.setIsLost(isLost);
        ticketInfo.setSuitName(suitName);
        ticketInfo.setSuitTitle(suitTitle);
        ticketInfo.setQuota(quota);
        ticketInfo.setIsNew(isNew);
        // Copies the shared lastTotal, so each ticket records the total of the most recent reply
        // whose total was positive.
        ticketInfo.setTotal(lastTotal);
        ticketInfo.setS_type(s_type);

        return ticketInfo;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJumpurl() {
        return jumpurl;
    }

    public void setJumpurl(String jumpurl) {
        this.jumpurl = jumpurl;
    }

    public String getJumpdescribe() {
        return jumpdescribe;
    }

    public void setJumpdescribe(String jumpdescribe) {
        this.jumpdescribe = jumpdescribe;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getQuota() {
        return quota;
    }

    public void setQuota(String quota) {
        this.quota = quota;
    }

    public String getSuitName() {
        return suitName;
    }

    public void setSuitName(String suitName) {
        this.suitName = suitName;
    }

    public String getSuitTitle() {
        return suitTitle;
    }

    public void setSuitTitle(String suitTitle) {
        this.suitTitle = suitTitle;
    }

    public String getExpiring() {
        return expiring;
    }

    public void setExpiring(String expiring) {
        this.expiring = expiring;
    }

    public String getIsForbid() {
        return isForbid;
    }

    public void setIsForbid(String isForbid) {
        this.isForbid = isForbid;
    }

    public String getIsLost() {
        return isLost;
    }

    public void setIsLost(String isLost) {
        this.isLost = isLost;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getExpiring_day() {
        return expiring_day;
    }

    public void setExpiring_day(String expiring_day) {
        this.expiring_day = expiring_day;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getS_type() {
        return s_type;
    }

    public void setS_type(String s_type) {
        this.s_type = s_type;
    }

    @Override
    public String toString() {
        return "TicketInfo{" +
                "describe='" + describe + '\'' +
                ", id='" + id + '\'' +
                ", jumpurl='" + jumpurl + '\'' +
                ", jumpdescribe='" + jumpdescribe + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", platform='" + platform + '\'' +
                ", quota='" + quota + '\'' +
                ", suitName='" + suitName + '\'' +
                ", suitTitle='" + suitTitle + '\'' +
                ", type='" + type + '\'' +
                ", expiring='" + expiring + '\'' +
                ", expiring_day='" + expiring_day + '\'' +
                ", isForbid='" + isForbid + '\'' +
                ", isLost='" + isLost + '\'' +
                ", isNew='" + isNew + '\'' +
                ", total='" + total + '\'' +
                '}';
    }
}
