/*
 * Parses the home-page reply into one object with three parts: activity entries, a question block
 * with a featured expert, and carousel images. getHomeData reads data.activity, data.qa and
 * data.shuffling_info, builds ActivityItem, QaItem, ExpertInfo and Shuffling objects from them,
 * and passes the results to the constructor. Any exception during parsing is printed and makes the
 * whole result null, so partial data is never returned.
 */
package com.albetix.quanzi.model.home;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each HomeData instance holds its own values, so a new parse does not change what older
 * instances return.
 */
public class HomeData implements Serializable {

    public static final String URL_HOME = "http://m.app.example/index/getIndexInfo";

    /**
     * 拉取activity
     */
    private List<ActivityItem> activities;

    /**
     * 拉取qa
     */
    private Qa qa;

    /**
     * 拉取shuffling
     */
    private List<Shuffling> shuffling;

    /**
     * info must not be null: isEmpty is called before the try, so a null throws to the caller.
     * Returns null for an empty string, for a state other than 0, or for any parse failure. A
     * missing state counts as success, because optInt gives 0.
     */
    public static HomeData getHomeData(String info) {
        JSONArray jActArry = null;
        JSONObject jQaObj = null;
        JSONArray jQaArry = null;
        JSONObject jSpecObj = null;
        JSONArray jShusArray = null;
        List<ActivityItem> activities = null;
        Qa qa = null;
        List<Shuffling> shuffling = null;
        if (!info.isEmpty()){
            try {
                JSONObject jsonObject = new JSONObject(info);
                // Created before the state check; a failed reply only discards this local list.
                activities = new ArrayList<ActivityItem>();
                if (jsonObject.optInt("state") == 0){
                    // A missing data object leaves obj null, so the next call throws and the
                    // method returns null.
                    JSONObject obj = jsonObject.optJSONObject("data");
                    // 获取activity list
                    jActArry = obj.optJSONArray("activity");

                    // 获取QA
                    jQaObj = obj.optJSONObject("qa");

                    // 获取Shuffling list
                    jShusArray = obj.optJSONArray("shuffling_info");
                    // 数组
                    if (jActArry != null && jActArry.length()>0) {
                        for (int i = 0; i < jActArry.length(); i++) {
                            // getJSONObject throws for an element that is not an object, and that
                            // discards the whole reply.
                            JSONObject jo = jActArry.getJSONObject(i);
                            ActivityItem act = new ActivityItem();
                            // Absent keys become empty strings through optString.
                            act.setActivity_time(jo.optString("activity_time"));
                            act.setEnd_time(jo.optString("end_time"));
                            act.setFollow_num(jo.optString("follow_num"));
                            act.setIndex_img(jo.optString("index_img"));
                            act.setList_img(jo.optString("list_img"));
                            act.setIndex_title(jo.optString("index_title"));
                            act.setList_title(jo.optString("list_title"));
                            act.setType(jo.optString("type"));
                            act.setUrl(jo.optString("url"));
                            activities.add(act);
                        }
                    }

                    // 对象
                    if (jQaObj != null) {
                        // qa[]
                        jQaArry = jQaObj.optJSONArray("questions");
                        // specialqa{}
                        jSpecObj = jQaObj.optJSONObject("special");

                        // Built even when questions is absent, so Qa always receives a list,
                        // possibly an empty one.
                        List<QaItem> qaItems = new ArrayList<>();
                        // qa[]
                        if (jQaArry != null && jQaArry.length() > 0) {
                            for (int i = 0; i < jQaArry.length(); i++) {
                                JSONObject jo = jQaArry.getJSONObject(i);
                                QaItem qi = new QaItem();
                                qi.setDesc(jo.optString("desc"));
                                qi.setType(jo.optString("type"));
                                qi.setImg(jo.optString("img"));
                                qi.setRelated_num(jo.optString("related_num"));
                                qi.setTitle(jo.optString("title")); // title
                                qi.setLabelGroup_show(jo.optString("labelGroup_show"));
                                qi.setConfigLabelGroupId(jo.optString("configLabelGroupId"));
                                qi.setQuestionId(jo.optString("questionId"));

                                // string[]
                                JSONArray jsonArray = jo.optJSONArray("labelGroup");
                                // Each question must carry a labelGroup array. Without one,
                                // jsonArray is null, this line throws and the whole parse returns
                                // null.
                                String[] labelGroups = new String[jsonArray.length()];
                                for (int j = 0; j < jsonArray.length(); j++){
                                    labelGroups[j] = jsonArray.optString(j);
                                }
                                qi.setLabelGroup(labelGroups); // labelGroup
                                qaItems.add(qi);
                            }
                        }

                        // specialQa
                        ExpertInfo ei = new ExpertInfo();
                        // When qa is present, both special and its specialInfo object must be
                        // present too; if either is missing, the code throws and the method
                        // returns null.
                        ei.setTitle(jSpecObj.optString("title")); // title
                        ei.setDesc(jSpecObj.optString("desc"));
                        // specialQa
                        JSONObject object = jSpecObj.optJSONObject("specialInfo");
                        // SpecialInfo is an inner class of ExpertInfo, so it is created through
                        // the ei instance that encloses it.
                        ei.setSpecialInfo(ei.new SpecialInfo(object.optString("head_url"),object.optString("id")));

                        // Qa obj
                        qa = new Qa(qaItems, ei);
                    }

                    // shuffling[]
                    if (jShusArray != null && jShusArray.length() > 0) {
                        // Built only when the array is non-empty. Otherwise it stays null.
                        shuffling = new ArrayList<Shuffling>();
                        for (int k = 0; k < jShusArray.length(); k++){
                            JSONObject shufObj = jShusArray.getJSONObject(k);
                            // Each entry keeps only image_url and url; absent keys become empty
                            // strings.
                            Shuffling shufItem = new Shuffling(shufObj.optString("image_url"),
                                    shufObj.optString("url"));
                            shuffling.add(shufItem);
                        }
                    }

                    // qa and shuffling are null when this reply lacked them. Activities is always
                    // rebuilt.
                    return new HomeData(activities, qa, shuffling);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public List<ActivityItem> getActivityList() {
        return activities;
    }

    public void setActivityList(List<ActivityItem> activityList) {
        this.activities = activityList;
    }

    public Qa getQa() {
        return qa;
    }

    public void setQa(Qa qa) {
        this.qa = qa;
    }

    public List<Shuffling> getShuffList() {
        return shuffling;
    }

    public void setShuffList(List<Shuffling> shuffList) {
        this.shuffling = shuffList;
    }

    /**
     * Writes this instance's fields only.
     */
    public HomeData(List<ActivityItem> activities, Qa qa, List<Shuffling> shuffling) {
        // Stores the given references as they are; getHomeData may pass null for qa and for
        // shuffling.
        this.activities = activities;
        this.qa = qa;
        this.shuffling = shuffling;
    }

    @Override
    public String toString() {
        return "Home{" +
                "activityList=" + activities +
                ", qa=" + qa +
                ", shuffList=" + shuffling +
                '}';
    }
}
