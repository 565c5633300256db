/*
 * Runs one form POST on a background thread, optionally behind a progress dialog, and routes the
 * JSON reply to an OnPairTextListener. execute must receive the URL and the already encoded form
 * body. onPostExecute hands the string to handleResult on the UI thread, which dismisses the
 * dialog and picks the callback from the reply's state field.
 */
package com.albetix.quanzi.network;

import android.app.Activity;
import android.app.Dialog;

import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.NetworkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * An ASyncTask class to execute network post function in background. A
 * string data will be returned after the post request.
 */
public class DialogRequestTask extends BaseNetTask {

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    public DialogRequestTask(Activity activity, OnPairTextListener callback,
            boolean showProgress) {
        this.activity = activity;
        this.callback = callback;
        this.showProgress = showProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            // Created on the UI thread before the request starts; it stays null when showProgress
            // is false, which handleResult checks.
            progressDialog = DialogUtil.createProgressDialog(activity, "");
            progressDialog.show();
        }
    }

    @Override
    protected String requestInBackground(String... params) {
        String result = null;
        if (NetworkUtil.isNetworkAvailable(activity)) {
            result = postRequest(activity.getApplication(), params[0],
                    params[1]);
        } else {
            // The sentinel lets handleResult tell a missing connection apart from a failed
            // request, which postRequest reports as an empty string.
            result = offlineMessage;
        }

        return result;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);

        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        // An empty result from a failed postRequest matches neither branch, so no callback fires.
        // State 0 passes the whole raw JSON to onPrimaryText; any other state passes the data
        // string to onSecondaryText.
        if (result.equals(offlineMessage)) {
            callback.onSecondaryText("network offline");
        } else if (!result.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(result);

                if (jsonObject.getInt("state") == 0) {
                    Logger.debug("debugAtOtherUser", "result:" + result);

                    callback.onPrimaryText(result);
                } else {
                    String msg = jsonObject.getString("data");
                    callback.onSecondaryText(msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                callback.onSecondaryText("request failed");
            }
        }
    }

    private final String offlineMessage = "network offline";
    private boolean showProgress = true;
    private Dialog progressDialog;
    private Activity activity;
    private OnPairTextListener callback;

}
