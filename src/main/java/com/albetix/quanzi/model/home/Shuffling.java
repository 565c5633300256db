/*
 * Holds one carousel entry, made of an image address and a link, and maps the image to a file name
 * and to a local path in a shuffling folder under QuanziDataUtils.getServerUrl. Unlike
 * Promotion.getImgLocalPath, this only builds the path and creates no folder.
 */
package com.albetix.quanzi.model.home;

import com.albetix.quanzi.util.QuanziDataUtils;

import java.io.File;
import java.io.Serializable;

public class Shuffling implements Serializable {

    /**
     * Section keys for the home page; no method in this class reads them.
     */
    public static String HOME_SHUFFLING = "shuffling";
    public static String HOME_ACT = "activity";
    public static String HOME_QA = "qa";
    public static String HOME_EXPERT = "expert";
    public static String HOME_THEME = "theme";

    /**
     * 推荐图片地址
     */
    private String image_url;

    /**
     * 推荐链接地址
     */
    private String url;

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Shuffling(String image_url, String url) {
        this.image_url = image_url;
        this.url = url;
    }

    public String getImgName() {
        return QuanziDataUtils.getImageFileName(image_url);
    }

    public String getImgLocalPath() {
        // Example: if getServerUrl returns /sd/q and the separator is /, the result is
        // /sd/q/shuffling/ plus the same name that getImgName returns.
        return QuanziDataUtils.getServerUrl() + File.separator + "shuffling" + File.separator + QuanziDataUtils.getImageFileName(image_url);
    }

    @Override
    public String toString() {
        return "Shuffling{" +
                "image_url='" + image_url + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
