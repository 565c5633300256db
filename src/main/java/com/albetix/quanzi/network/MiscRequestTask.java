/*
 * Runs one of two fixed POST requests and reports the outcome through an OnPairTextListener.
 * onPreExecute optionally shows a progress dialog, and requestInBackground picks the request from
 * the URL path in params[0]. onPostExecute hands the String result to handleResult, which
 * dismisses the dialog. It then calls onPrimaryText with the raw JSON when its state is 0, or
 * onSecondaryText with a message otherwise.
 */
package com.albetix.quanzi.network;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MiscRequestTask extends BaseNetTask {
    private Activity activity;
    private OnPairTextListener callback;
    private Dialog progressDialog;
    private boolean showProgress = true;
    private Application application;

    @Override
    protected Object doInBackground(Object[] params) {
        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    public MiscRequestTask(Activity activity, OnPairTextListener callback, boolean showProgress) {
        this.activity = activity;
        this.callback = callback;
        this.showProgress = showProgress;
        // The Application context is what every postRequest call receives.
        this.application = activity.getApplication();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (showProgress) {
            progressDialog = DialogUtil.createProgressDialog(activity, "");
            progressDialog.show();
        }
    }

    @Override
    protected String requestInBackground(String... params) {
        String res = "";
        if (isNetworkAvailable(activity)) {
            if (params.length > 0) {
                try {
                    // Only the URL path is compared, so a query string is ignored:
                    // ".../feedback/app.html?a=1" still matches the first branch, which posts
                    // params[1] as the body. Any other path sends nothing and returns an empty
                    // string.
                    if (new java.net.URL(params[0]).getPath().equals("/feedback/app.html")) {
                        res = postRequest(application,params[0], params[1]);
                    } else if (new java.net.URL(params[0]).getPath().equals("/user_register/appGetMobileNation")) {
                        res = postRequest(application,params[0], "");
                    }
                } catch (Exception ex) {
                    Logger.error("debug", ex.toString());
                }
            }
        } else {
            res = noNetworkHint;
        }
        return res;
    }

    protected void handleResult(String result) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Checked before JSON parsing so the no-network hint reaches onSecondaryText unchanged. A
        // body such as {"state":1,"data":"x"} sends "x" to onSecondaryText; unparseable JSON or a
        // missing key falls to the catch.
        if (result.equals(noNetworkHint)) {
            callback.onSecondaryText(noNetworkHint);
        } else if (!result.isEmpty()) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.getInt("state") == 0) {
                    callback.onPrimaryText(result);
                } else {
                    String info = json.getString("data");
                    callback.onSecondaryText(info);
                }
            } catch (JSONException ex) {
                ex.printStackTrace();
                callback.onSecondaryText(activity.getString(R.string.none_network_remind));
            }
        } else {
            callback.onSecondaryText(activity.getString(R.string.none_network_remind));
        }
    }
}
