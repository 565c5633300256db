/*
 * Sends account-related POST requests selected by a tag, reports the outcome through an
 * OnPairTextListener and times each request. Callers pass the tag in params[0], the URL in
 * params[1] and tag-specific fields after that. onPreExecute stamps startTime and shows a progress
 * dialog. requestInBackground builds the body with buildPostBody and posts it; it also makes a
 * second login request for tag_access_token_wexin and downloads the head image for login-style
 * tags. handleResult dismisses the dialog, records the duration under requestUrl and calls
 * onPrimaryText when state is 0 or onSecondaryText otherwise.
 */
package com.albetix.quanzi.network;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import com.albetix.quanzi.AppConstants;
import com.albetix.quanzi.R;
import com.albetix.quanzi.activity.home.AtMain;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.service.RsaEncryptor;
import com.albetix.quanzi.stat.EventTracker;
import com.albetix.quanzi.util.DialogUtil;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.QuanziDataUtils;
import com.albetix.quanzi.util.UiUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRequestTask extends BaseNetTask {
    private Activity activity;
    private OnPairTextListener callback;
    private Dialog progressDialog;
    /**
     * Request start in seconds as a fractional value (1500 ms reads as 1.5). handleResult
     * subtracts it from the end time to give the duration passed to EventTracker.
     */
    private double startTime;
    /**
     * Set from params[1] in requestInBackground and used as the key for the timing record.
     */
    private String requestUrl;
    /**
     * Set from params[0] and read again after the request to decide on the second login step and
     * the head image download.
     */
    private String tag = "";
    /**
     * Defaults to "AtMain" and is overwritten by the tag_login and tag_login_qq bodies, from
     * params[6] and params[4] respectively.
     */
    private String redirectActivity = "AtMain";
    private Application application;

    @Override
    protected Object doInBackground(Object[] params) {
        return super.doInBackground(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((String) result);
    }

    public UserRequestTask(Activity activity, OnPairTextListener callback) {
        this.activity = activity;
        this.application = activity.getApplication();
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        //Event tracking
        startTime = System.currentTimeMillis() / 1000.0;

        // The dialog is shown only when it was created and the activity is still alive;
        // handleResult applies the same check before dismissing.
        progressDialog = DialogUtil.createProgressDialog(activity, "");
        if (progressDialog != null && UiUtils.isActivityAlive(activity)) {
            progressDialog.show();
        }
    }

    @Override
    protected String requestInBackground(String... params) {
        requestUrl = params[1];
        String res = "";
        if (params.length > 0) {
            tag = params[0];
            try {
                String postString = buildPostBody(params);
                // Only tag_login passes an explicit timeout of 15*1000; every other tag uses
                // postRequest. Exceptions from body building or the request leave res empty.
                if (tag.equals("tag_login")) {
                    res = postRequestWithTimeout(application,params[1], postString, 15*1000);
                } else {
                    res = postRequest(application,params[1], postString);
                }

            } catch (Exception ex) {
                Logger.debug("debug", ex.toString());
            }
        }
        // The first response is parsed for access_token and openid, which are signed into log_key.
        // The second POST's response replaces res, so handleResult and the callback see the login
        // result rather than the token response. If this step throws, res keeps the token
        // response. devicetoken here comes from AtMain.launchFlag without URL encoding.
        if (tag.equals("tag_access_token_wexin")) {
            try {
                String access_token = QuanziDataUtils.getJsonString(res, "access_token");
                String openid = QuanziDataUtils.getJsonString(res, "openid");

                String postStr = "log_key=" + signRequest(application,access_token, openid)
                        + "&port_version=" + URLEncoder.encode(AppConstants.portVersion, charset)
                        + "&devicetoken=" + AtMain.launchFlag;
                res = postRequest(application,"http://www.immigrate-forum.example/user_login/appLogInWeixinSafe", postStr);
            } catch (Exception ex) {
                Logger.debug("debug", ex.toString());
            }
        }

        Logger.debug("debug", "STaskNetUser doInBackground result: " + res);

        // For these four login-style tags, any non-empty response triggers the head_url download,
        // even when its state is not 0. The file goes under the path from getServerUrl plus
        // thread/user_local_head.png, joined with File.separator. Download failures are only
        // printed and do not change res.
        if (tag.equals("tag_combine_phone") || tag.equals("tag_login")
                || tag.equals("tag_login_qq") || tag.equals("tag_access_token_wexin")) {
            String head_image_url = QuanziDataUtils.getServerUrl() + File.separator + "thread"
                    + File.separator + "user_local_head.png";
            if (!res.isEmpty()) {
                String newUrl = QuanziDataUtils.getDataField(res, "head_url");
                try {
                    Logger.debug("debugTime", "start downloading image");
                    downloadImage(newUrl, head_image_url);
                    Logger.debug("debugTime", "end downloading image");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Builds the form body from tag-specific positions: params[0] is the tag, params[1] the URL,
     * and fields start at params[2]. Values are URL-encoded with charset, and fields passed
     * through RsaEncryptor.encrypt are encrypted before encoding. An unknown tag yields an empty
     * body. Example: {"tag_pay_verify", url, "A1", "1"} gives "order_no=A1&pay_state=1".
     */
    private String buildPostBody(String[] params) throws UnsupportedEncodingException {
        String postStr = "";
        switch (params[0]) {
            case "tag_vcode":
                postStr = "login_type=" + URLEncoder.encode(params[2], charset)
                        + "&mobile_num=" + URLEncoder.encode(params[3], charset)
                        + "&email=" + URLEncoder.encode(params[4], charset)
                        + "&vcode_type=" + URLEncoder.encode(params[5], charset)
                        + "&mobile_nation=" + URLEncoder.encode(params[6], charset);
                break;
            case "tag_psw_one":
                // Keys are sent exactly as written, so the psw tags use "Email" while tag_vcode
                // and tag_register use "email".
                postStr = "login_type=" + URLEncoder.encode(params[2], charset)
                        + "&mobile_num=" + URLEncoder.encode(params[3], charset)
                        + "&Email=" + URLEncoder.encode(params[4], charset)
                        + "&vcode_type=" + URLEncoder.encode(params[5], charset);
                break;
            case "tag_psw_two":
                postStr = "login_type=" + URLEncoder.encode(params[2], charset)
                        + "&mobile_num=" + URLEncoder.encode(params[3], charset)
                        + "&Email=" + URLEncoder.encode(params[4], charset)
                        + "&vcode_type=" + URLEncoder.encode(params[5], charset)
                        + "&vcode=" + URLEncoder.encode(params[6], charset);
                break;
            case "tag_psw_three":
                postStr = "login_type=" + URLEncoder.encode(params[2], charset)
                        + "&mobile_num=" + URLEncoder.encode(RsaEncryptor.encrypt(params[3]), charset)
                        + "&Email=" + URLEncoder.encode(params[4], charset)
                        + "&vcode_type=" + URLEncoder.encode(params[5], charset)
                        + "&vcode=" + URLEncoder.encode(params[6], charset)
                        + "&password=" + URLEncoder.encode(RsaEncryptor.encrypt(params[7]), charset)
                        + "&password_confirm=" + URLEncoder.encode(RsaEncryptor.encrypt(params[8]), charset);
                break;
            // tag_update_check and tag_logout post an empty body.
            case "tag_update_check":
                postStr = "";
                break;
            case "tag_logout":
                postStr = "";
                break;
            case "tag_register":
                postStr = "login_type=" + URLEncoder.encode(params[2], charset)
                        + "&mobile_num=" + URLEncoder.encode(RsaEncryptor.encrypt(params[3]), charset)
                        + "&email=" + URLEncoder.encode(RsaEncryptor.encrypt(params[4]), charset)
                        + "&vcode=" + URLEncoder.encode(params[5], charset)
                        + "&password=" + URLEncoder.encode(RsaEncryptor.encrypt(params[6]), charset)
                        + "&mobile_nation=" + URLEncoder.encode(params[7], charset);
                break;
            case "tag_login":
                // Layout: params[2] and params[3] go into signRequest, params[4] is login15,
                // params[5] the encoded devicetoken and params[6] the redirect activity name.
                postStr = "log_key=" + signRequest(application,params[2], params[3])
                        + "&login15=" + URLEncoder.encode(params[4], charset)
                        + "&port_version=" + URLEncoder.encode(AppConstants.portVersion, charset)
                        + "&devicetoken=" + URLEncoder.encode(params[5], charset);
                redirectActivity = params[6];
                break;
            case "tag_login_qq":
                // Unlike tag_login, devicetoken is params[5] inserted without encoding, and the
                // redirect name comes from params[4].
                postStr = "log_key=" + signRequest(application,params[2], params[3])
                        + "&port_version=" + URLEncoder.encode(AppConstants.portVersion, charset)
                        + "&devicetoken=" + params[5];
                redirectActivity = params[4];
                break;
            case "tag_register_more":
                postStr = "username=" + URLEncoder.encode(params[2], charset)
                        + "&im_state=" + URLEncoder.encode(params[3], charset)
                        + "&im_nation=" + URLEncoder.encode(params[4], charset)
                        + "&mobile_nation=" + URLEncoder.encode(params[5], charset)
                        + "&mobile_num=" + URLEncoder.encode(params[6], charset)
                        + "&vcode=" + URLEncoder.encode(params[7], charset);
                break;
            case "tag_pay_info":
                postStr = "order_no=" + URLEncoder.encode(params[2], charset)
                        + "&pay_method=" + URLEncoder.encode(params[3], charset)
                        + "&platform=" + URLEncoder.encode("and", charset);
                break;
            case "tag_pay_verify":
                postStr = "order_no=" + URLEncoder.encode(params[2], charset)
                        + "&pay_state=" + URLEncoder.encode(params[3], charset);
                break;
            case "tag_combine_phone":
                postStr = "mobile_num=" + URLEncoder.encode(params[2], charset)
                        + "&vcode=" + URLEncoder.encode(params[3], charset)
                        + "&mobile_nation=" + URLEncoder.encode(params[4], charset);
                break;
            case "tag_access_token_wexin":
                // This body goes to params[1], and its response supplies the token and openid used
                // in the second request in requestInBackground.
                postStr = "appid=" + URLEncoder.encode(params[2], charset)
                        + "&secret=" + URLEncoder.encode(params[3], charset)
                        + "&code=" + URLEncoder.encode(params[4], charset)
                        + "&grant_type=" + URLEncoder.encode(params[5], charset);
                break;
            /*user info*/
            case "tag_psw_reset":
                postStr = "id=" + URLEncoder.encode(params[2], charset)
                        + "&pwd=" + URLEncoder.encode(RsaEncryptor.encrypt(params[3]), charset)
                        + "&newpwd=" + URLEncoder.encode(RsaEncryptor.encrypt(params[4]), charset)
                        + "&confirmpwd=" + URLEncoder.encode(RsaEncryptor.encrypt(params[5]), charset);
                break;
            /*home info*/
            case "tag_home":
                postStr = "shuffling_info=" + URLEncoder.encode(params[2], charset)
                        + "&activity_info=" + URLEncoder.encode(params[3], charset)
                        + "&house_info=" + URLEncoder.encode(params[4], charset);
                break;
        }

        // The app key parameters are appended after the switch, and only for tag_vcode and
        // tag_psw_one.
        if (params[0].equals("tag_vcode") || params[0].equals("tag_psw_one")) {
            postStr += buildAppKeyParams(application);
        }
        return postStr;
    }

    protected void handleResult(String result) {
        // Dismisses only a showing dialog whose activity is still alive. Unlike the other tasks, a
        // null result is tolerated and goes to the none_network_remind branch.
        if (progressDialog != null && progressDialog.isShowing() && UiUtils.isActivityAlive(activity)) {
            progressDialog.dismiss();
        }
        Logger.debug("login", "login_result:" + result);
        if (result != null && !result.isEmpty()) {
            try {
                JSONObject json = new JSONObject(result);
                // Both state branches record the elapsed seconds with a success flag; an
                // unparseable body or an empty result records no timing. Example: a start of 100.0
                // and an end of 101.25 give 1.25, recorded with true when state is 0.
                if (json.getInt("state") == 0) {

                    double endTime = System.currentTimeMillis() / 1000.0;
                    EventTracker.addTimeRecord(activity, requestUrl, endTime - startTime, true);
                    callback.onPrimaryText(result);
                } else {

                    double endTime = System.currentTimeMillis() / 1000.0;
                    EventTracker.addTimeRecord(activity, requestUrl, endTime - startTime, false);
                    callback.onSecondaryText(json.getString("data"));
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
