/*
 * Plain bean for one home activity card: nine String fields with a getter and setter each, and no
 * validation or conversion. It implements Serializable, so an instance can go into a Bundle or
 * Intent extra whole. Counts and times such as follow_num and activity_time stay as text, so any
 * arithmetic or date comparison needs parsing by the caller.
 */
package com.albetix.quanzi.model.home;

import java.io.Serializable;

/**
 * One home-page activity entry. getHomeData fills each field from the JSON key of the same name
 * with optString, so a missing key leaves "" rather than null. toString leaves out index_title and
 * list_title.
 */
public class ActivityItem implements Serializable {

    private String index_title;
    private String list_title;
    /**
     * Both times are plain strings; nothing here checks their format or that end_time comes after
     * activity_time.
     */
    private String activity_time;
    private String end_time;
    private String follow_num;
    private String index_img;
    private String list_img;
    private String type;
    /**
     * HomeActivityClickListener passes this to AtTheme as the first extra and logs it with the
     * click event.
     */
    private String url;

    /**
     * getHomeData uses this and then calls every setter.
     */
    public ActivityItem() {
    }

    public String getIndex_title() {
        return index_title;
    }

    public void setIndex_title(String index_title) {
        this.index_title = index_title;
    }

    public String getList_title() {
        return list_title;
    }

    public void setList_title(String list_title) {
        this.list_title = list_title;
    }

    public String getActivity_time() {
        return activity_time;
    }

    public void setActivity_time(String activity_time) {
        this.activity_time = activity_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getFollow_num() {
        return follow_num;
    }

    public void setFollow_num(String follow_num) {
        this.follow_num = follow_num;
    }

    public String getIndex_img() {
        return index_img;
    }

    public void setIndex_img(String index_img) {
        this.index_img = index_img;
    }

    public String getList_img() {
        return list_img;
    }

    public void setList_img(String list_img) {
        this.list_img = list_img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The label is "activity{", not the class name; a null field prints as the text null, e.g.
        // url='null'.
        return "activity{" +
                "activity_time='" + activity_time + '\'' +
                ", end_time='" + end_time + '\'' +
                ", follow_num='" + follow_num + '\'' +
                ", index_img='" + index_img + '\'' +
                ", list_img='" + list_img + '\'' +
                ", type='" + type + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
