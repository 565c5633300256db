/*
 * Reports page views, page times, clicks and batched timing records to a statistics server. Each
 * public method builds a JSON payload by joining strings, parses it into a JSONObject and passes
 * it to send, which queues a POST through RequestHelper under the "report" tag. A payload that
 * fails to parse is only printed and is never sent. addTimeRecord keeps a static counter and
 * buffer shared by all callers between calls.
 */
package com.albetix.quanzi.stat;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.volley.Request;
import com.albetix.quanzi.request.RequestHelper;
import com.albetix.quanzi.request.SessionJsonRequest;
import com.albetix.quanzi.util.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EventTracker {

    /**
     * Number of entries currently held in records; it is reset to zero whenever a batch is built.
     */
    private static int recordCount = 0;
    private static StringBuilder records = new StringBuilder();

    private static Map<String, String> extras = new HashMap<>();

    private static Map<String, String> extraParams = new HashMap<>();

    public static void trackPageView(Context context) {
        // Uses the runtime class name of the context, so "com.a.MainActivity" reports
        // "MainActivity". A name with no dots is used whole, because lastIndexOf returns -1.
        String packageName = context.getClass().getName();
       	int startPoint = packageName.lastIndexOf(".");
		String subPackage = packageName.substring(startPoint+1);
        String params = buildPvJson(context, subPackage);
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
            send(jsonObject, "http://data.stats.example/stat/pvApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPageView(Context context, String tag) {
        String params = buildPvJson(context, tag);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
            send(jsonObject, "http://data.stats.example/stat/pvApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackPageTime(Context context, double time){
        String packageName = context.getClass().getName();
        int startPoint = packageName.lastIndexOf(".");
        String subPackage = packageName.substring(startPoint+1);

        String params = buildTimeJson(context, subPackage, time);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
            send(jsonObject, "http://data.stats.example/stat/timeApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackTime(Context context, String tag, long time) {
        String params = buildTimeJson(context, tag, time);
        Logger.debug("HnbAgent", "params =" + params);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(params);
            send(jsonObject, "http://data.stats.example/stat/timeApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Records are buffered and uploaded together once five have been collected.
    public static void addTimeRecord(Context context, String id, double time, boolean success) {
        recordCount++;
        String isSuccess = (success ? "1" : "0");
        // Formats with at least one integer digit and exactly three decimals, so 1.5 becomes
        // "1.500" and 0.25 becomes "0.250".
        String dTime = new java.text.DecimalFormat("######0.000").format(time);
        // Each entry ends with a comma, and the fifth entry's trailing comma is cut off below
        // before the array is closed.
        records.append("{\"id\":\"" + id + "\",\"time\":\""
                + dTime + "\",\"isSuccessed\":\""
                + isSuccess + "\"},");

        if (recordCount == 5) {
            // Drops the final comma so the array parses, turning "{...},{...}," into
            // "{...},{...}".
            String sp = records.substring(0, records.length() - 1);
            String params = "{\"count\":" + recordCount + ",\"time\":[" + sp + "],\"uploadingTime\":"
                    + System.currentTimeMillis() + "}";

            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(params);
                Logger.debug("onRecordNet", "jsonObject =" + jsonObject.toString());
                send(jsonObject, "http://data.stats.example/stat/timeApp/fun");
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                recordCount = 0;
                int len = records.length();
                Logger.debug("onRecordNet", "sb:" + records.toString());
                records.delete(0, len);
            }

        }
    }

    @NonNull
    private static String buildPvJson(Context context, String pageName) {
        String data = "{\"id\":\"" + pageName + "\"}";

        String params = "{\"count\":1,\"pv\":[" + data + "],\"uploadingTime\":"
                + System.currentTimeMillis() + "}";
        Logger.debug("PVJson", "params =" + params);
        return params;
    }

    @NonNull
    private static String buildTimeJson(Context context, String pageName, double time) {
        String dTime = new java.text.DecimalFormat("######0.000").format(time);
        String data = "{\"id\":\"" + pageName + "\",\"time\":"
                + dTime + "}";

        String params = "{\"count\":1,\"time\":[" + data + "],\"uploadingTime\":"
                + System.currentTimeMillis() + "}";
        Logger.debug("TimeJson", "params =" + params);
        return params;
    }

    /**
     * The id is quoted here, and click payloads get no uploadingTime.
     */
    public static void trackClick(String id) {
        String clickParams = "{\"count\":1,\"click\":[{\"id\":\""
                + id + "\"}]}";
        Logger.debug("HnbAgentClick", "clickParams =" + clickParams);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(clickParams);
            send(jsonObject, "http://data.stats.example/stat/clickApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
            
    public static void trackClick(String id, Map<String, String> contents) {
        final StringBuilder sb = new StringBuilder();
        // Keys and values are written as quoted strings joined by commas, and an empty map gives
        // an empty content object.
        for (Map.Entry<String, String> entry : contents.entrySet()) {
            sb.append("\"" + entry.getKey() + "\":\"" + entry.getValue() + "\",");
        }
        final String suffix = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
        // The id is written without quotes, so it must itself be a valid JSON value such as a
        // number. Otherwise the payload fails to parse and nothing is sent.
        String clickParams = "{\"count\":1,\"click\":[{\"id\":" +
                id + ",\"content\":{" + suffix + "}}]}";
        Logger.debug("HnbAgentClick", "clickParams =" + clickParams);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(clickParams);
            send(jsonObject, "http://data.stats.example/stat/clickApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void trackClick(String id, String key, String value) {
        final String item = "\"" + key + "\":\"" + value + "\"";
        String clickParams = "{\"count\":1,\"click\":[{\"id\":\"" + id + "\",\"content\":{"
                + item + "}}]}";
        Logger.debug("HnbAgentClick", "clickParams =" + clickParams);

        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(clickParams);
            send(jsonObject, "http://data.stats.example/stat/clickApp");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Both listeners only write the outcome to Logger.
     */
    private static void send(JSONObject params, String url) {
        SessionJsonRequest jsonRequest = new SessionJsonRequest(Request.Method.POST, url, params,
                new ReportSuccessListener(), new ReportErrorListener());
        RequestHelper.addRequest(jsonRequest, "report");
    }
}
