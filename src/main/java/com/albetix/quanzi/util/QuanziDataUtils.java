/*
 * Static helpers for a client that reads server replies shaped as {"state": 0, "data": ...} and
 * treats only a state of 0 as success. The nation list, the QA tag list and the user profile are
 * kept as JSON strings or plain values through PrefsHelper and looked up here by name, title or
 * id. It also parses colon-separated "ios:..." link strings, builds form-encoded POST bodies keyed
 * by request path, and offers small string, hash and span utilities. Almost every parser catches
 * JSONException, prints it, and returns an empty string or the items parsed so far instead of
 * throwing. buildPostString also reads image lists held in static fields of the posting screens
 * and clears some of them.
 */
package com.albetix.quanzi.util;

import android.app.Application;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.widget.TextView;
import android.widget.Toast;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.daily.AtPostDaily;
import com.albetix.quanzi.activity.theme.AtPostTheme;
import com.albetix.quanzi.activity.theme.AtTheme;
import com.albetix.quanzi.model.Promotion;
import com.albetix.quanzi.model.TagItem;
import com.albetix.quanzi.model.entity.ImagePath;
import com.albetix.quanzi.view.CenteredImageSpan;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuanziDataUtils {
    /**
     * Reads one top-level key from any JSON object, with no state check; org.json's getString
     * turns a numeric value into text, and a parse error or missing key gives "".
     */
    public static String getJsonString(String jsonString, String key) {
        String s = "";
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            s = jsonObject.getString(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Matches each TextView's current text against the "title" of every entry in the cached nation
     * JSON and collects the matching "id" values. The result follows the order of the views; a
     * view with no match adds nothing, and a title that appears twice adds both ids. An empty
     * cache fails to parse and yields an empty list.
     */
    public static List<String> getNationIdsFromTextViews(Application application,
                                                         List<TextView> list) {
        String js = PrefsHelper.getString(application, "key_nation_tag_json", "");
        List<String> nationIds = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(js);
            if (jsonObject.getInt("state") == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        JSONObject subJsonObject = jsonArray.getJSONObject(j);
                        if (list.get(i).getText().toString().equals(subJsonObject.getString("title"))) {
                            nationIds.add(subJsonObject.getString("id"));
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return nationIds;
    }

    /**
     * Returns the "id" of the first "data" entry whose "name" equals the given name, or "" when
     * the JSON is null, empty, unparseable, not state 0, or has no match.
     */
    public static String getIdByName(String json, String name) {
        String id = "";
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("state") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        if (name.equals(subJsonObject.getString("name"))) {
                            return subJsonObject.getString("id");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * Works like getIdByName on the cached nation JSON, but matches on "title". Only the first
     * matching entry counts.
     */
    public static String getNationIdByTitle(Application application, String title) {
        String js = PrefsHelper.getString(application, "key_nation_tag_json", "");
        try {
            JSONObject jsonObject = new JSONObject(js);
            if (jsonObject.getInt("state") == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    if (title.equals(subJsonObject.getString("title"))) {
                        return subJsonObject.getString("id");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Only the first id of the comma-separated value stored under " key_user_nation" is looked up,
     * so a user with several nations gets the title of the first one.
     */
    public static String getUserNationTitle(Application application) {
        String js = PrefsHelper.getString(application, "key_nation_tag_json", "");
        // split always returns at least one element, so an empty stored value still produces one
        // empty id to look up.
        String[] ids = PrefsHelper.getString(application, " key_user_nation", "").split(",");
        if (ids.length > 0) {
            try {
                JSONObject jsonObject = new JSONObject(js);
                if (jsonObject.getInt("state") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        if (ids[0].equals(subJsonObject.getString("id"))) {
                            return subJsonObject.getString("title");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * Produces one title per stored nation id, in stored order. Each id triggers a fresh read and
     * parse of the nation JSON through getNationTitleById.
     */
    public static String[] getUserNationTitles(Application application) {
        String[] ids = PrefsHelper.getString(application, " key_user_nation", "").split(",");
        String[] nationStrs = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            nationStrs[i] = getNationTitleById(application, ids[i]);
        }
        return nationStrs;
    }

    /**
     * Falls back to the default_nation string resource when the cache is empty, the parse fails,
     * or no entry has this id. Other lookups here return "" in those cases.
     */
    private static String getNationTitleById(Application application, String id) {
        String js = PrefsHelper.getString(application, "key_nation_tag_json", "");
        if (js.isEmpty()) {
            return application.getString(R.string.default_nation);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(js);

                if (jsonObject.getInt("state") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        if (id.equals(subJsonObject.getString("id"))) {
                            return subJsonObject.getString("title");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return application.getString(R.string.default_nation);
        }
    }

    /**
     * Performs exactly the same first-match lookup of "id" by "name" as getIdByName.
     */
    public static String getIdByNameSafe(String json, String name) {
        String id = "";
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("state") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        if (name.equals(subJsonObject.getString("name"))) {
                            return subJsonObject.getString("id");
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return id;
    }

    /**
     * Copies the array slot by slot into a new array of the same length, so the String references
     * are shared; null input gives null.
     */
    public static String[] copyStringArray(String[] strs) {
        String[] copy = null;
        if (strs == null) {
            return null;
        } else {
            copy = new String[strs.length];
            for (int i = 0; i < strs.length; i++) {
                copy[i] = strs[i];
            }
            return copy;
        }
    }

    /**
     * Finds the first tag whose name equals the key and returns its value, or "" when none
     * matches.
     */
    public static String getTagValue(List<TagItem> items, String key) {
        String value = "";
        for (int i = 0; i < items.size(); i++) {
            if (key.equals(items.get(i).getName())) {
                value = items.get(i).getValue();
                return value;
            }
        }
        return value;
    }

    /**
     * Reverse of getTagValue: matches on the tag's value and returns its name, again first match
     * or "".
     */
    public static String getTagKey(List<TagItem> items, String value) {
        String key = "";
        for (int i = 0; i < items.size(); i++) {
            if (value.equals(items.get(i).getValue())) {
                key = items.get(i).getName();
                return key;
            }
        }
        return key;
    }

    /**
     * Collects the "name" of every "data" entry in order. If an entry lacks "name", parsing stops
     * and the names read so far are returned.
     */
    public static String[] getNameList(String json) {
        List<String> listNames = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getInt("state") == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    listNames.add(subJsonObject.getString("name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return toStringArray(listNames);
    }

    /**
     * Same body as getNameList, and it returns a newly built array on each call.
     */
    public static String[] getNameListCopy(String json) {
        List<String> listNames = new ArrayList<String>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.getInt("state") == 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject subJsonObject = jsonArray.getJSONObject(i);
                    listNames.add(subJsonObject.getString("name"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return toStringArray(listNames);
    }

    /**
     * Filters tags by exact category and keeps their original order; no match gives an empty array
     * rather than null.
     */
    public static String[] getTagNamesByCate(List<TagItem> items, String cate) {
        List<String> list = new ArrayList<String>();
        for (int i = 0; i < items.size(); i++) {
            if (cate.equals(items.get(i).getCate())) {
                list.add(items.get(i).getName());
            }
        }
        return toStringArray(list);
    }

    private static String[] toStringArray(List<String> list) {
        String[] strs = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strs[i] = list.get(i);
        }
        return strs;
    }

    /**
     * Unlike the other parsers, it expects "data" to be an object holding a "tag" array. Each tag
     * needs "name", "value" and "cate"; a missing field stops the loop and returns the tags built
     * so far.
     */
    public static List<TagItem> parseTagList(String json) {
        List<TagItem> tagList = new ArrayList<TagItem>();
        if (json != null && !json.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("state") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("tag");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        TagItem tagItem = new TagItem(subJsonObject.getString("name"),
                                subJsonObject.getString("value"), subJsonObject.getString("cate"));
                        tagList.add(tagItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return tagList;
    }

    /**
     * Checks the password and shows a Toast explaining the first failed rule. The caller only
     * needs the boolean.
     */
    public static boolean validatePassword(Context context, String pwd) {
        boolean isValid = false;
        // The lookahead needs at least one ASCII letter anywhere, and the length must be 6 to 20.
        // For example, "abc12" gets the too-short message, and "123456" passes the length check
        // but gets the alphabet message.
        String pwdRegex = "((?=.*[a-zA-Z]).{6,20})";
        Pattern p = Pattern.compile(pwdRegex);
        Matcher m = p.matcher(pwd);
        if (!m.matches()) {
            if (pwd.length() < 6) {
                Toast.makeText(context, R.string.account_password_remind_too_short, Toast.LENGTH_SHORT).show();
            } else if (pwd.length() > 20) {
                Toast.makeText(context, R.string.account_password_remind_too_long, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, R.string.account_password_remind_alphabet, Toast.LENGTH_SHORT).show();
            }
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Logs the field and then returns the same value. getDataField runs twice, so the JSON is
     * parsed twice.
     */
    public static String getJsonDataLogged(String json, String field) {
        Logger.debug("debug", field + ": " + getDataField(json, field));
        return getDataField(json, field);
    }

    /**
     * Returns data[field] as text only when state is 0. A null argument, a parse error, a non-zero
     * state or a missing field all give "".
     */
    public static String getDataField(String json, String field) {
        String da = "";
        if (json != null && field != null) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                if (jsonObject.getInt("state") == 0) {
                    return jsonObject.getJSONObject("data").getString(field);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return da;
    }

    // 0- name, 1- motto, 2- indroduction, 3- hobby, 4- im_state, 5- im_nation, 6- head_url
    public static boolean saveUserInfo(Application application, String js) {
        // keys[i] names the field in the reply's "data" object and values[i] names the preference
        // it is copied to; the two arrays must stay in the same order.
        String[] keys = new String[7];
        keys[0] = "name";
        keys[1] = "motto";
        keys[2] = "indroduction";
        keys[3] = "hobby";
        keys[4] = "im_state";
        keys[5] = "im_nation";
        keys[6] = "head_url";

        String[] values = new String[7];
        values[0] = " key_user_name";
        values[1] = " key_user_motto";
        values[2] = " key_user_introduction";
        values[3] = " key_user_hobby";
        values[4] = " key_user_status";
        values[5] = " key_user_nation";
        values[6] = AppConstants.userHeaderKey;
        try {
            JSONObject jsonObject = new JSONObject(js);
            if (jsonObject.getInt("state") == 0) {
                JSONObject subJsonObject = jsonObject.getJSONObject("data");
                // Every field is required. If one is missing, getString throws partway through the
                // loop, so the earlier fields are already saved but the method returns false.
                for (int i = 0; i < keys.length; i++) {
                    PrefsHelper.putString(application, values[i], subJsonObject.getString(keys[i]));
                    Logger.debug("debug", values[i] + ": " + subJsonObject.getString(keys[i]));
                }
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Blanks only the six profile entries. The head image entry written by saveUserInfo under
     * AppConstants.userHeaderKey is left as it is.
     */
    public static void clearUserInfo(Application application) {
        String[] values = new String[6];
        values[0] = " key_user_name";
        values[1] = " key_user_motto";
        values[2] = " key_user_introduction";
        values[3] = " key_user_hobby";
        values[4] = " key_user_status";
        values[5] = " key_user_nation";
        for (int i = 0; i < values.length; i++) {
            PrefsHelper.putString(application, values[i], "");
        }
    }

    /**
     * Finds the stored status code's position in AppConstants.imStatuses and returns the localized
     * label at the same index of array_imigrate_status. An index past the label array gives "",
     * and an unknown code gives the first label, or "" if the array is empty.
     */
    public static String getUserStatusText(Application application) {
        String[] status = application.getResources().getStringArray(R.array.array_imigrate_status);
        String ss = PrefsHelper.getString(application, " key_user_status", "");
        for (int i = 0; i < AppConstants.imStatuses.length; i++) {
            if (ss.equals(AppConstants.imStatuses[i])) {
                return i < status.length ? status[i] : "";
            }
        }
        return status.length > 0 ? status[0] : "";
    }

    /**
     * Parses raw cookie header strings into name/value pairs and returns the HNBSESSIONID value,
     * or "" when it is absent or the list is null or empty.
     */
    public static String getSessionIdFromCookies(List<String> cookies) {
        String id = "";
        if (cookies != null && cookies.size() > 0) {
            Map<String, String> map = new HashMap<String, String>();
            for (int i = 0; i < cookies.size(); i++) {
                String[] cookieStrs = cookies.get(i).split(";");
                for (int j = 0; j < cookieStrs.length; j++) {
                    // Splitting on every "=" keeps only the text between the first and second "="
                    // as the value. An attribute with no "=" maps to "", and a later cookie with
                    // the same name replaces an earlier one. For example, "HNBSESSIONID=abc;
                    // Path=/" gives HNBSESSIONID to abc and Path to "/".
                    String[] parts = cookieStrs[j].split("=");
                    map.put(parts[0].trim(), parts.length > 1 ? parts[1].trim() : "");
                }
            }
            Set<String> keys = map.keySet();
            for (Object key : keys) {
                if (key.equals("HNBSESSIONID")) {
                    id = map.get(key).trim();
                    break;
                }
            }
        }
        return id;
    }

    public static String[] parseIosLink(String link) {
        String[] u = new String[3];
        u[0] = "";
        u[1] = "";
        u[2] = "";
        // ios:gotoUrl:/qa_answer/index/id/10539.html:true
        if (link.length() > 4) {
            // Only the first three characters are checked, so any string over four characters that
            // begins with "ios" is accepted.
            String pre = link.substring(0, 3);
            if (pre.equals("ios")) {
                // For "ios:gotoUrl:/qa_answer/index/id/10539.html:true", the parts are ios,
                // gotoUrl, the path and "true". The fixed host prefix plus the path goes into u[0]
                // and "true" into u[1]. A path containing ":" would be cut at that colon.
                String[] strs = link.split(":");
                if (strs.length > 3) {
                    u[0] = "http://m.portal.example" + strs[2];
                    u[1] = strs[3];
                    u[2] = "";
                }
            }
        }
        return u;
    }

    public static String getHttpLinkFromScheme(String link) {
        String httpLink = "";
        String[] strs = link.split(":");
        if (strs.length > 3) {
            httpLink = "http:" + strs[3];
        }
        return httpLink;
    }

    public static String[] splitSchemeParts(String link) {
        String[] strs = new String[3];
        strs[0] = "";
        strs[1] = "";
        strs[2] = "";

        String[] parts = link.split(":");
        strs[0] = parts.length > 3 ? (parts[2] + ":" + parts[3]) : link;
        return strs;
    }

    // "ios:gotoUrl:/qa_answer/index/id/10743.html:1"
    public static String[] parseIosLinkWithFlag(String link) {
        // Same parsing as parseIosLink, but u[2] is set to "1". Unlike parseIosLink, the slots are
        // not pre-filled, so a link that fails the checks returns three nulls.
        String[] u = new String[3];
        if (link.length() > 4) {
            String pre = link.substring(0, 3);
            if (pre.equals("ios")) {
                String[] strs = link.split(":");
                if (strs.length > 3) {
                    u[0] = "http://m.portal.example" + strs[2];
                    u[1] = strs[3];
                    u[2] = "1";
                }
            }
        }

        return u;
    }

    // "ios:gotoUrl:/qa_answer/index/id/10743.html:1"
    public static String[] parseIosLinkWithFloor(String link, String floor) {
        // Carries the caller's floor value into u[2] instead of a constant. As in
        // parseIosLinkWithFlag, a link that does not match leaves all three slots null.
        String[] u = new String[3];

        if (link.length() > 4) {
            String pre = link.substring(0, 3);
            if (pre.equals("ios")) {
                String[] strs = link.split(":");
                if (strs.length > 3) {
                    u[0] = "http://m.portal.example" + strs[2];
                    u[1] = strs[3];
                    u[2] = floor;
                    Logger.debug("debugFloor", "url: " + u[0]);
                }
            }
        }

        return u;
    }

    /**
     * True only when the first part is exactly "ios" and the second is exactly "anserSomeFloor".
     * The remaining parts are not checked.
     */
    public static boolean isAnswerSomeFloorLink(String link) {
        boolean isIt = true;
        String[] strs = link.split(":");
        if (strs.length >= 2) {
            if (strs[0].equals("ios") && strs[1].equals("anserSomeFloor")) {
                return isIt;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    // "ios:login:login:true"
    public static boolean isLoginLink(String link) {
        // Matches links such as the example above on their first two parts only; the trailing
        // parts are ignored.
        boolean isIt = true;
        String[] strs = link.split(":");
        if (strs.length >= 2) {
            if (strs[0].equals("ios") && strs[1].equals("login")) {
                return isIt;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Needs at least five colon-separated parts and returns the fourth. For example,
     * "ios:a:/p:3:x" gives "3", while a four-part link gives "".
     */
    public static String getIosLinkParam(String link) {
        String floor = "";
        if (link.length() > 4) {
            String pre = link.substring(0, 3);
            if (pre.equals("ios")) {
                String[] strs = link.split(":");
                if (strs.length > 4) {
                    floor = strs[3];
                }
            }
        }
        return floor;
    }

    /**
     * The length rule means a bare prefix such as "ios:" is rejected even though it starts with
     * "ios".
     */
    public static boolean isIosLink(String link) {
        if (link != null && link.length() > 4) {
            String pre = link.substring(0, 3);
            return pre.equals("ios");
        } else {
            return false;
        }
    }

    /**
     * Same prefix test as isIosLink but for "tel". For example, "tel:1" passes and "tel:" does
     * not.
     */
    public static boolean isTelLink(String link) {
        if (link != null && link.length() > 4) {
            String pre = link.substring(0, 3);
            return pre.equals("tel");
        } else {
            return false;
        }
    }

    /**
     * Builds one Promotion per "data" entry, passing image_url, title, url, isnew, seenum and type
     * as strings in that order. A missing field ends the loop and returns the banners built so
     * far.
     */
    public static List<Promotion> parseBannerList(String jsonString) {
        List<Promotion> promotions = new ArrayList<Promotion>();
        if (jsonString != null && !jsonString.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                if (jsonObject.getInt("state") == 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject subJsonObject = jsonArray.getJSONObject(i);
                        Promotion promotion = new Promotion(subJsonObject.getString("image_url"),
                                subJsonObject.getString("title"), subJsonObject.getString("url"),
                                subJsonObject.getString("isnew"), subJsonObject.getString("seenum"),
                                subJsonObject.getString("type"));
                        promotions.add(promotion);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return promotions;
    }

    /**
     * Takes the last "/" segment, keeps the text before its first dot and appends ".jpg". For
     * example, ".../pic/abc.png" becomes "abc.jpg". The "ess" base name is used only when
     * splitting leaves no segment.
     */
    public static String getImageFileName(String url) {
        String name = "ess";
        String[] urlParts = url.split("/");
        if (urlParts.length > 0) {
            String[] nameParts = urlParts[urlParts.length - 1].split("\\.");
            if (nameParts.length > 0) {
                name = nameParts[0];
            }
        }
        name += ".jpg";
        return name;
    }

    /**
     * params[0] is the full request URL and its path selects the field layout; the remaining
     * params fill the fields in the fixed order each case uses. An unknown path or
     * "/qa_question/tag" gives "".
     */
    public static String buildPostString(Context context, String... params) {
        String postStr = "";
        try {
            // A malformed URL, or too few params for the chosen case, throws here or during
            // concatenation. The catch below then leaves postStr as "".
            switch (new java.net.URL(params[0]).getPath()) {
            case "/qa_question/save.html":
                // Five params send four fields, six add "s", and any other count tries to add
                // "subject_id" from params[6]. With fewer than five params, indexing fails and the
                // result is "".
                if (params.length == 5) {
                    postStr = "t=" + urlEncode(params[1]) + "&"
                            + "c=" + urlEncode(params[2]) + "&"
                            + "label=" + urlEncode(params[3]) + "&"
                            + "id=" + urlEncode(params[4]);
                } else if (params.length == 6) {
                    postStr = "t=" + urlEncode(params[1]) + "&"
                            + "c=" + urlEncode(params[2]) + "&"
                            + "label=" + urlEncode(params[3]) + "&"
                            + "id=" + urlEncode(params[4]) + "&"
                            + "s=" + urlEncode(params[5]);
                } else {
                    postStr = "t=" + urlEncode(params[1]) + "&"
                            + "c=" + urlEncode(params[2]) + "&"
                            + "label=" + urlEncode(params[3]) + "&"
                            + "id=" + urlEncode(params[4]) + "&"
                            + "s=" + urlEncode(params[5]) + "&"
                            + "subject_id=" + urlEncode(params[6]);
                }
                break;
            case "/qa_answer/save.html":
                postStr = "content=" + urlEncode(params[1]) + "&"
                        + "question_id=" + urlEncode(params[2]) + "&"
                        + "answer_id=" + urlEncode(params[3]) + "&"
                        + "id=" + urlEncode(params[4]);
                break;
            case "/theme/save":
                // The image list comes from the static AtPostTheme.savedImages and is cleared
                // right after use. The images must be collected before this call, and a second
                // call sends none.
                String imgstr = buildImgListParams(AtPostTheme.savedImages);
                postStr = "id=" + urlEncode(params[1]) + "&"
                        + "tribe_id=" + urlEncode(params[2]) + "&"
                        + "title=" + urlEncode(params[3]) + "&"
                        + "content=" + urlEncode(params[4]) + "&"
                        + imgstr;
                AtPostTheme.savedImages.clear();
                break;
            case "/cnd/save":
                imgstr = buildImgListParams(AtPostDaily.selectedImages);
                postStr = "country_id=" + urlEncode(params[1]) + "&"
                        + "content=" + urlEncode(params[2]) + "&"
                        + imgstr;
                AtPostDaily.selectedImages.clear();
                break;
            case "/comment/saveSafe":
                // AtTheme.realUrlList is read but not cleared here, unlike the two cases above.
                imgstr = buildImgListParams(AtTheme.realUrlList);
                postStr = "id=" + urlEncode(params[1]) + "&"
                        + "theme_id=" + urlEncode(params[2]) + "&"
                        + "comment_id=" + urlEncode(params[3]) + "&"
                        + "content=" + urlEncode(params[4]) + "&"
                        + imgstr;
                break;
            case "/theme/collectTheme":
                postStr = "id=" + urlEncode(params[1]) + "&"
                        + "theme_id=" + urlEncode(params[2]);
                break;
            case "/theme/cancelCollectTheme":
                postStr = "id=" + urlEncode(params[1]) + "&"
                        + "theme_id=" + urlEncode(params[2]);
                break;
            case "/personal_userinfo/updateUserInfo":
                String userNations = "";
                // params[7] is a comma-separated nation list, sent as repeated im_nation[] keys
                // with no trailing "&". For example, "3,5" gives "im_nation[]=3&im_nation[]=5".
                String[] nations = params[7].split(",");
                if (nations.length > 1) {
                    for (int i = 0; i < nations.length - 1; i++) {
                        Logger.debug("debug", nations[i]);
                        userNations += "im_nation[]=" + urlEncode(nations[i]) + "&";
                    }
                    userNations += "im_nation[]=" + urlEncode(nations[nations.length - 1]);
                } else if (nations.length == 1) {
                    userNations = "im_nation[]=" + urlEncode(nations[0]);
                }

                postStr = "id=" + urlEncode(params[1]) + "&"
                        + "username=" + urlEncode(params[2]) + "&"
                        + "motto=" + urlEncode(params[3]) + "&"
                        + "indroduction=" + urlEncode(params[4]) + "&"
                        + "hobby=" + urlEncode(params[5]) + "&"
                        + "im_state=" + urlEncode(params[6]) + "&"
                        + userNations;
                break;
            case "/app_notify/switch":
                postStr = "pushtype=" + urlEncode(params[1]) + "&"
                        + "switch=" + urlEncode(params[2]);
                break;
                case "/feedback/app.html":
                    postStr = "content=" + urlEncode(params[1]);
                    break;
            case "/qa_question/tag":
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // Any failure is printed and swallowed, so callers get whatever postStr held before
            // the exception, usually "".
            e.printStackTrace();
        }

        Logger.debug("debugPostStr", "postStr: " + postStr);
        return postStr;
    }

    /**
     * Sends each remote path as a repeated img_list[] key joined by "&". For example, two images
     * give "img_list[]=a&img_list[]=b", and an empty list gives "" because encoding "" leaves it
     * empty.
     */
    public static String buildImgListParams(ArrayList<ImagePath> list) throws UnsupportedEncodingException {
        String params = "";
        params = urlEncode(params);
        if (list.size() > 1) {
            for (int i = 0; i < list.size() - 1; i++) {
                params += "img_list[]=" + urlEncode(list.get(i).getRemotePath()) + "&";
            }
            params += "img_list[]=" + urlEncode(list.get(list.size() - 1).getRemotePath());
        } else if (list.size() == 1) {
            params += "img_list[]=" + urlEncode(list.get(0).getRemotePath());
        }
        return params;
    }

    /**
     * Form-encodes with URLEncoder, so a space becomes "+" and reserved characters become %XX in
     * UTF-8.
     */
    public static String urlEncode(String url) throws UnsupportedEncodingException {
        return URLEncoder.encode(url, "UTF-8");
    }

    /**
     * Returns the digest as lowercase hex, 32 characters long, or "" if MD5 is unavailable. The
     * input bytes come from the platform default charset.
     */
    public static final String md5(final String str) {
        String md5 = null;
        try {
            MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            digest.update(str.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuilder hexString = new StringBuilder();
            for (byte aMessageDigest : messageDigest) {
                // Masking with 0xFF stops negative bytes from producing sign-extended hex. The
                // padding loop turns a byte such as 0x0a into "0a" so that every byte takes two
                // characters.
                String h = Integer.toHexString(0xFF & aMessageDigest);
                while (h.length() < 2) {
                    h = "0" + h;
                }
                hexString.append(h);
            }
            md5 = hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            md5 = "";
        }
        return md5;
    }

    public static String getServerUrl() {
        return AppConstants.defaultFolder;
    }
    
    public static boolean isNotEmpty(List l) {
        if (null != l && l.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Converts at most the first three names; extra names are ignored. Like getTagKey, it matches
     * each name against a tag's value and returns the tag's name, or "" when nothing matches. The
     * tag JSON is read and parsed again on every call.
     */
    public static String[] mapQaTagNamesToIds(Context context, String[] names) {
        String[] ids = new String[names.length > 3 ? 3 : names.length];
        String json = PrefsHelper.getString(context, "key_qa_tag_json", "");
        List<TagItem> tagItems = parseTagList(json);
        for (int i = 0; i < ids.length; i++) {
            ids[i] = getTagKey(tagItems, names[i]);
        }
        return ids;
    }

    /**
     * Maps each name through getTagValue and joins the results with commas, keeping one slot per
     * name. An unknown name leaves an empty slot, for example "va," for a known and an unknown
     * name. A null list gives "".
     */
    public static String joinQaTagIds(Context context, List<String> names) {
        String ids = "";
        if (null != names) {
            String json = PrefsHelper.getString(context, "key_qa_tag_json", "");
            List<TagItem> tagItems = parseTagList(json);
            StringBuffer idsBuf = new StringBuffer();
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                String id = QuanziDataUtils.getTagValue(tagItems, name);
                if (i == names.size() - 1) {
                    idsBuf.append(id);
                } else {
                    idsBuf.append(id + ",");
                }
            }
            Logger.debug("TEXTVIEW", "id string = " + idsBuf.toString());
            ids = idsBuf.toString();
        }
        return ids;
    }

    /**
     * Comma-joins the strings with no trailing comma. A null or empty list gives "".
     */
    public static String joinStrings(List<String> strings) {
        StringBuffer strBuf = new StringBuffer();
        if (null != strings) {
            for (int i = 0; i < strings.size(); i++) {
                String s = strings.get(i);
                if (i == strings.size() - 1) {
                    strBuf.append(s);
                } else {
                    strBuf.append(s + ",");
                }
            }
        }
        return strBuf.toString();
    }

    /**
     * Returns null, not an empty array, for null or empty input, so callers must check before
     * indexing.
     */
    public static String[] splitCommaList(String stringList) {
        if (null != stringList && !stringList.isEmpty()) {
            return stringList.split(",");
        } else {
            return null;
        }
    }
    
    /**
     * Prepends three spaces so that the image span can take the place of the first two characters.
     * The third space remains as a gap before the title.
     */
    public static SpannableString buildIndentedSpan(Context context, String tagTitle, int marginRight) {
        tagTitle = "   " + tagTitle;
        SpannableString spannableString = new SpannableString(tagTitle);
        // The range 0 to 2 is end-exclusive, so the span covers only the first two spaces. With
        // SPAN_EXCLUSIVE_EXCLUSIVE, text inserted at either edge later does not join the span.
        spannableString.setSpan(new CenteredImageSpan(context, marginRight), 0, 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
