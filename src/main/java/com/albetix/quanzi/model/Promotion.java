/*
 * Models one recommended activity entry and turns a server reply into a list of them.
 * getActivityList walks the reply's data array and builds each entry with the five-argument
 * constructor, so type stays null until setType is called. getImgLocalPath maps an entry's image
 * URL to a file inside a promotion folder under the path from QuanziDataUtils.getServerUrl, and
 * creates that folder on the way.
 */
package com.albetix.quanzi.model;

import com.albetix.quanzi.util.QuanziDataUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Promotion implements Serializable{

    /**
     * 获取推荐活动列表
     */
    public static String URL_PROMOTION = "http://m.app.example/cnd/getActivityInfo";

    /**
     * 推荐图片地址
     */
    private String imageUrl;

    /**
     * 推荐标题
     */
    private String title;

    /**
     * 推荐链接地址
     */
    private String linkUrl;

    /**
     * 是否有新内容
     */
    private String isNew;

    /**
     * 查看数量
     */
    private String seeNum;

    /**
     * 推荐类型
     */
    private String type;


    public Promotion(String imageUrl, String title, String linkUrl, String isNew, String seeNum, String type) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.linkUrl = linkUrl;
        this.isNew = isNew;
        this.seeNum = seeNum;
        this.type = type;
    }

    /**
     * Leaves type null; getActivityList uses this form, so parsed entries carry no type.
     */
    public Promotion(String imageUrl, String title, String linkUrl, String isNew, String seeNum) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.linkUrl = linkUrl;
        this.isNew = isNew;
        this.seeNum = seeNum;
    }

    /**
     * Returns an empty list for a null reply or for any state other than 0. Keys are read with
     * getInt and getString, so a missing key throws JSONException. The catch sits outside the
     * loop, so the list keeps only the entries built before the bad one: a failure at index 2
     * returns entries 0 and 1.
     */
    public static List<Promotion> getActivityList(JSONObject jsonObject) {
        List<Promotion> promotionList = new ArrayList<Promotion>();

        if (jsonObject != null) {
            try {
                if (jsonObject.getInt("state") == 0) {
                    JSONArray jArr = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jArr.length(); i++){
                        JSONObject jobj = jArr.getJSONObject(i);
                        Promotion promotion = new Promotion(
                                jobj.getString("image_url"),
                                jobj.getString("title"),
                                jobj.getString("url"),
                                jobj.getString("isnew"),
                                jobj.getString("seenum"));

                        promotionList.add(promotion);
                    }
                }
            } catch (JSONException je) {
                je.printStackTrace();
            }
        }

        return promotionList;
    }

    public String getImageUrl() {
        // Trims surrounding whitespace and maps null to an empty string; the other getters return
        // their fields unchanged.
        return imageUrl!=null ? imageUrl.trim() : "";
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public String getSeeNum() {
        return seeNum;
    }

    public void setSeeNum(String seeNum) {
        this.seeNum = seeNum;
    }

    /**
     * 获取图片下载本地路径
     */
    public String getImgLocalPath() {
        // Example: if getServerUrl returns /sd/q and the separator is /, the folder is
        // /sd/q/promotion and the result is /sd/q/promotion/ followed by the name getImageFileName
        // gives for imageUrl.
        String urlStr = QuanziDataUtils.getServerUrl()+ File.separator+"promotion";

        // 创建图片下载路径
        ensureDirectory(urlStr);

        // The result of the folder creation above is ignored, so the full file path is returned
        // whether or not the folder exists.
        urlStr += File.separator+QuanziDataUtils.getImageFileName(imageUrl);

        return urlStr;
    }

    /**
     * mkdir makes only the last path element, so the parent from getServerUrl must already exist.
     * Returns true when the path ends up as a directory, including when it already was one, and
     * false if a plain file is there.
     */
    private boolean ensureDirectory(String path) {
        File targetDirectory = new File(path);

        if (!targetDirectory.exists())
            targetDirectory.mkdir();

        return targetDirectory.isDirectory();
    }

    @Override
    public String toString() {
        return "ObjPromotion{" +
                "imageUrl='" + imageUrl + '\'' +
                ", title='" + title + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", isNew='" + isNew + '\'' +
                ", seeNum='" + seeNum + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}
