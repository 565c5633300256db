package com.albetix.quanzi.network;

import android.app.Activity;

import com.albetix.quanzi.callback.OnPairTextListener;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/*
 * An ASyncTask class to execute network post function in background. A
 * string data will be returned after the post request.
 */
public class FormPostTask extends BaseNetTask {

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    public FormPostTask(Activity activity, OnPairTextListener callback) {
        this.callback = callback;
        this.activity = activity;
    }

    /**
     * query at background thread.
     *
     * @param params
     *            of url, u_id, type
     */
    @Override
    protected String requestInBackground(String... params) {

        String resData = null;
        try {
            String formParamsUserGuild = "u_id="
                    + URLEncoder.encode(params[1], "UTF-8")
                    + "&type=" + URLEncoder.encode(params[2], "UTF-8");
            resData = postRequest(activity.getApplication(), params[0],
                    formParamsUserGuild);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return resData;
    }

    protected void handleResult(String result) {
        if (result != null && !result.isEmpty()) {
            callback.onPrimaryText(result);
        } else {
            callback.onSecondaryText("failed");
        }
    }

    private Activity activity;
    private OnPairTextListener callback;

}
