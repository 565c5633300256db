/*
 * Uploads a picture on a background thread unless it is already recorded as uploaded. It then
 * reads the server's JSON reply and passes either the returned real_url or the failure text to an
 * OnPairTextListener. execute takes three strings: the first two go to NetworkUtil.uploadPicture
 * and the third to NetworkUtil.isUploaded. Every path through handleResult ends with cancelTask.
 */
package com.albetix.quanzi.network;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.albetix.quanzi.R;
import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * An ASyncTask class that uploads a picture in background and hands the
 * returned real url to the callback.
 */
public class ResolveUrlTask extends AsyncTask {

    public ResolveUrlTask(Activity a, OnPairTextListener callback) {
        activity = a;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        // All arguments must be Strings, or Arrays.copyOf throws ArrayStoreException.
        return requestInBackground(Arrays.copyOf(params, params.length, String[].class));
    }

    @Override
    protected void onPostExecute(Object res) {
        handleResult((String) res);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    protected String requestInBackground(String... params) {

        String result = "";

        if (hasNetwork()) {
            // With fewer than three arguments nothing is sent, and the empty result makes
            // handleResult call onSecondaryText with an empty string; an upload exception ends the
            // same way.
            if (params.length > 2) {
                boolean uploaded = NetworkUtil.isUploaded(activity, params[2]);

                if (uploaded) {
                    // Cancelling from inside doInBackground makes AsyncTask call onCancelled
                    // rather than onPostExecute, so an already uploaded picture produces no
                    // callback.
                    cancelTask();
                    result = null;
                } else {
                    try {
                        result = NetworkUtil.uploadPicture(activity.getApplication(),
                                params[0], params[1]);
                    } catch (Exception e) {
                        Logger.error("debug", e.toString());
                    }
                }
            }
        } else {
            result = noNetworkHint;
        }

        return result;
    }

    protected void handleResult(String result) {
        // The offline hint is plain text, so it reaches the JSONException branch and only cancels.
        // State 0 sends data.real_url to onPrimaryText; any other state sends the whole reply to
        // onSecondaryText.
        if (result != null && !result.isEmpty()) {

            try {
                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.getInt("state") == 0) {
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String urlStr = dataObject.getString("real_url");
                    callback.onPrimaryText(urlStr);
                    cancelTask();
                } else {
                    callback.onSecondaryText(result);
                    cancelTask();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                cancelTask();
            }
        } else {
            callback.onSecondaryText(result);
            cancelTask();
        }
    }

    /*
     * Cancels this ASyncTask while it is running.
     */
    public void cancelTask() {
        // Only a task in the RUNNING state is cancelled; a pending or finished task is left alone.
        if (this != null && getStatus() == Status.RUNNING)
            this.cancel(true);
    }

    private boolean hasNetwork() {
        Context ctx = BasicApplication.getAppContext();
        ConnectivityManager cm = (ConnectivityManager) ctx
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Tests isAvailable on the active network, whereas BaseNetTask.isNetworkAvailable tests
        // whether it is connected or connecting.
        return netInfo != null && netInfo.isAvailable();
    }

    private Activity activity;
    OnPairTextListener callback;
    public final String noNetworkHint = BasicApplication.getAppContext()
            .getString(R.string.without_network);
}
