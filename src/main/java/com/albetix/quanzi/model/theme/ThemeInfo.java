/*
 * Parses two theme-feed JSON responses into greenDAO cache tables, and also serves as a
 * serializable theme value with getters and setters. getThemeData reads the home feed's pageInfo
 * list into the home-theme DAO and copies paging numbers into AppConstants, while
 * getThemeData4Tribe reads the tribe feed's infoList into the theme DAO. Both use one static
 * DaoSession, skip entries whose theme id is already cached, and return the number of new entries
 * they counted. A loadMode of "normal" clears the target table first so a fresh load replaces the
 * cache; the home parser also clears on "refresh", and other modes append.
 */
package com.albetix.quanzi.model.theme;

import com.albetix.greendao.CacheHomeTheme;
import com.albetix.greendao.CacheHomeThemeDao;
import com.albetix.greendao.CacheTheme;
import com.albetix.greendao.CacheThemeDao;
import com.albetix.greendao.DaoSession;
import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.base.BasicApplication;

import java.io.Serializable;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;

public class ThemeInfo implements Serializable {
    /**
     * Instance fields of the value object; the two static parsers below write cache rows directly
     * and never build ThemeInfo instances.
     */
    private ThemeDetail themeDetail;
    private String[] img_list;
    private String link;
    private String title;
    private String type;

    private String type_show;
    private ListItem user_info;
    private String desc;

    /**
     * The home URL always asks for page 1, while the tribe URL ends with "start=" so that
     * getTribeThemeUrl can append the paging values.
     */
    public static final String URL_HOME_THEME = "http://m.app.example/index/getSelectInfo?page=1";
    public static final String URL_TRIBE_THEME = "http://m.app.example/index/getHotTribeTheme?start=";


    /**
     * Fetched once when the class is first loaded, so the application context must already be
     * available then; both parsers share this session.
     */
    private static DaoSession daoSession = BasicApplication.getDaoSession(BasicApplication.getAppContext());


    /**
     * Appends the page after start= and then the number; e.g. page 2 and number 10 give
     * ...getHotTribeTheme?start=2&number=10.
     */
    public static String getTribeThemeUrl(int page, int number) {
        return ThemeInfo.URL_TRIBE_THEME + page + "&number=" + number;
    }

    public ThemeInfo(ThemeDetail themeDetail, String[] img_list, String link, String title, String type, String type_show, ListItem user_info, String desc) {
        this.themeDetail = themeDetail;
        this.img_list = img_list;
        this.link = link;
        this.title = title;
        this.type = type;
        this.type_show = type_show;
        this.user_info = user_info;
        this.desc = desc;
    }

    public static Integer getThemeData(String jsonStr,String loadMode) {
        // Counts entries whose theme id was not cached yet and is returned as the result; it stays
        // 0 for an empty string or a non-zero state, and after an exception the count reached so
        // far is returned.
        int result = 0;
        if (!jsonStr.isEmpty()) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                int state = jsonObj.optInt("state");

                if ( state == 0) {
                    // A "normal" or "refresh" load empties the home-theme table before any data is
                    // read, so the cache is cleared even when the response then holds no pageInfo
                    // entries; any other mode appends.
                    if(loadMode.equals("normal") || loadMode.equals("refresh")){
                        daoSession.getHomeThemeDao().deleteAll();
                    }

                    JSONObject dataObj = jsonObj.optJSONObject("data");

                    String page_num = dataObj.optString("page_num");
                    String total_num = dataObj.optString("total");

                    // Paging numbers go to the shared AppConstants fields only when both keys are
                    // present; a non-numeric value throws, the outer catch logs it, and nothing
                    // further is parsed.
                    if(!page_num.isEmpty() && !total_num.isEmpty()){
                        AppConstants.pageNum = Integer.parseInt(page_num);
                        AppConstants.totalNum = Integer.parseInt(total_num);
                    }

                    JSONArray pageInfoList = dataObj.optJSONArray("pageInfo");

                    if(null != pageInfoList && pageInfoList.length() > 0){

                        for (int i = 0; i < pageInfoList.length(); i++) {
                            JSONObject pageInfo = pageInfoList.optJSONObject(i);

                            JSONObject detail_info = pageInfo.optJSONObject("detail_info");

                            // Defaults kept when detail_info is missing or has no view_num key, in
                            // which case every detail field, the theme id included, stays empty.
                            String detail_info_collect = "";
                            String detail_info_create_time = "";
                            String detail_info_formated_time = "";
                            String detail_info_id = "";
                            String detail_info_tribe_id = "";
                            String detail_info_tribe_name = "";
                            String detail_info_view_num = "";
                            String detail_info_comment_num = "";

                            if(null != detail_info && detail_info.has("view_num")){
                                detail_info_collect = detail_info.optString("collect");
                                detail_info_create_time = detail_info.optString("create_time");
                                detail_info_formated_time = detail_info.optString("formated_time");
                                detail_info_id = detail_info.optString("id");
                                detail_info_tribe_id = detail_info.optString("tribe_id");
                                detail_info_tribe_name = detail_info.optString("tribe_name");
                                detail_info_view_num = detail_info.optString("view_num");
									detail_info_comment_num = detail_info.optString("comment_num");
                            }

                            // Joins the image URLs with commas and no trailing comma; e.g.
                            // ["a.jpg","b.jpg"] becomes "a.jpg,b.jpg", and a missing or empty
                            // array gives an empty string.
                            StringBuffer sb = new StringBuffer();
                            JSONArray imgListArr = pageInfo.optJSONArray("img_list");
                            if(null != imgListArr && imgListArr.length() > 0){
                                for(int j=0;j<imgListArr.length();j++){
                                    if(j == imgListArr.length()-1){
                                        sb.append((String) imgListArr.opt(j));
                                    }else {
                                        sb.append((String) imgListArr.opt(j)+",");
                                    }
                                }
                            }else{
                                sb.append("");
                            }


                            String link = pageInfo.optString("link");
                            String title = pageInfo.optString("title");
                            String type_show = pageInfo.optString("type_show");
                            String type = pageInfo.optString("type");
                            String desc = pageInfo.optString("desc");
                            
                            JSONObject user_info = pageInfo.optJSONObject("user_info");
                            String user_info_head_url = user_info.optString("head_url");
                            String user_info_id = user_info.optString("id");
                            String user_info_name = user_info.optString("name");





                            // Inserts only when no cached row has this theme id, so an id repeated
                            // within one response or already stored from an earlier load is
                            // counted and stored once.
                            if(daoSession.getHomeThemeDao().queryBuilder().where(CacheThemeDao.Properties.ThemeId.eq(detail_info_id)).count() == 0L){

                                result++;

                                // CacheTheme takes a null first argument, then the theme id,
                                // description, the collect, comment and view counts, both times,
                                // the tribe fields, the joined image string, link, title, both
                                // types and the user fields, in that order.
                                CacheTheme cacheHomeTheme =  new CacheTheme(null, detail_info_id, desc, detail_info_collect, detail_info_comment_num, detail_info_view_num,
										detail_info_create_time, detail_info_formated_time, detail_info_tribe_id,detail_info_tribe_name,
                                        sb.toString(), link, title, type, type_show, user_info_head_url, user_info_id, user_info_name);


                                // An insert failure is logged and the loop moves on to the next
                                // entry.
                                try {
                                    daoSession.getHomeThemeDao().insert(cacheHomeTheme);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return result;
    }

    public static Integer getThemeData4Tribe(String jsonStr, String loadMode) {
        // Counts new entries the same way as getThemeData, returning 0 for an empty string or a
        // non-zero state.
        int result = 0;
        if (!jsonStr.isEmpty()) {
            try {
                JSONObject jsonObj = new JSONObject(jsonStr);
                int state = jsonObj.optInt("state");

                if ( state == 0) {

                    JSONObject dataObj = jsonObj.optJSONObject("data");
                    JSONArray pageInfoList = dataObj.optJSONArray("infoList");

                    if(null != pageInfoList && pageInfoList.length() > 0){

                        // Unlike the home parser, the theme table is cleared only for "normal" and
                        // only once the response proves to hold a non-empty infoList, so an empty
                        // response leaves the cached tribe themes in place.
                        if(loadMode.equals("normal")){
                            daoSession.getThemeDao().deleteAll();
                        }

                        for (int i = 0; i < pageInfoList.length(); i++) {
                            JSONObject pageInfo = pageInfoList.optJSONObject(i);

                            JSONObject detail_info = pageInfo.optJSONObject("detail_info");

                            String detail_info_collect = detail_info.optString("collect");
                            String detail_info_create_time = detail_info.optString("create_time");
                            String detail_info_formated_time = detail_info.optString("formated_time");
                            String detail_info_id = detail_info.optString("id");
                            String detail_info_tribe_id = detail_info.optString("tribe_id");
                            String detail_info_tribe_name = detail_info.optString("tribe_name");
                            String detail_info_view_num = detail_info.optString("view_num");
								String detail_info_comment_num = detail_info.optString("comment_num");

                            JSONArray imgListArr = pageInfo.optJSONArray("img_list");
                            // The array is sized 0 when img_list is missing, so the copy loop does
                            // nothing and the stored image becomes an empty string.
                            String[] img_list = new String[null != imgListArr ? imgListArr.length() : 0];
                            for(int j=0;j<img_list.length;j++){
                                img_list[j] = imgListArr.getString(j);
                            }
                            String link = pageInfo.optString("link");
                            String title = pageInfo.optString("title");
                            // The shown type is the tribe name from detail_info rather than a
                            // field of the entry itself.
                            String type_show = detail_info_tribe_name;
                            String type = pageInfo.optString("type");
                            String desc = pageInfo.optString("desc");
                            JSONObject user_info = pageInfo.optJSONObject("user_info");
                            String user_info_head_url = user_info.optString("head_url");
                            String user_info_id = user_info.optString("id");
                            String user_info_name = user_info.optString("name");



                            // Inserts only when no cached row has this theme id, so repeated ids
                            // within a response or across loads are stored and counted once.
                            if(daoSession.getThemeDao().queryBuilder().where(CacheHomeThemeDao.Properties.ThemeId.eq(detail_info_id)).count() == 0L){

									result++;
                                // Only the first image URL is kept for a tribe theme (none for a theme without images).
                                CacheHomeTheme theme =  new CacheHomeTheme(null, detail_info_id,  detail_info_comment_num, detail_info_formated_time,detail_info_collect,user_info_name,title,desc ,type,
                                        type_show, user_info_id, user_info_head_url, detail_info_view_num, img_list.length > 0 ? img_list[0] : "",detail_info_tribe_id);


                                // This insert is not wrapped in its own try, so a failure ends the
                                // loop through the outer catch; rows inserted before it stay
                                // cached and the count reached so far is returned.
                                daoSession.getThemeDao().insert(theme);

                            }

                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
		return result;
    }

    /**
     * img_list is printed element by element through Arrays.toString instead of as an array
     * reference.
     */
    @Override
    public String toString() {
        return "Theme{" +
                "themeDetail=" + themeDetail +
                ", img_list=" + Arrays.toString(img_list) +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", type='" + type + '\'' +
                ", type_show='" + type_show + '\'' +
                ", user_info=" + user_info +
                ", desc='" + desc + '\'' +
                '}';
    }

    public ThemeDetail getThemeDetail() {
        return themeDetail;
    }

    public void setThemeDetail(ThemeDetail themeDetail) {
        this.themeDetail = themeDetail;
    }

    /**
     * Returns the stored array itself, so changes made by the caller show up in this object.
     */
    public String[] getImg_list() {
        return img_list;
    }

    public void setImg_list(String[] img_list) {
        this.img_list = img_list;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType_show() {
        return type_show;
    }

    public void setType_show(String type_show) {
        this.type_show = type_show;
    }

    public ListItem getUser_info() {
        return user_info;
    }

    public void setUser_info(ListItem user_info) {
        this.user_info = user_info;
    }
}
