/*
 * Background start-up work that runs only while a network is available. It launches the preference
 * prefetch threads without waiting for them, then checks the saved session with a blocking POST on
 * the AsyncTask worker thread. The task's result is always an empty string, so it tells the caller
 * nothing about either step.
 */
package com.albetix.quanzi.network;

import android.app.Application;

import com.albetix.quanzi.base.BasicApplication;
import com.albetix.quanzi.util.Logger;
import com.albetix.quanzi.util.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Prefetches shared data and verifies the user at the server by the session
 * saved in local shared preferences. A non-zero state from the server clears
 * the stored flag.
 */
public class UserVerifyTask extends BaseNetTask {
    private Application application;

    @Override
    protected Object doInBackground(Object... args) {
        // Delegates to BaseNetTask, which converts the arguments to String[] and calls
        // requestInBackground; the arguments themselves are not used.
        return super.doInBackground(args);
    }

    public UserVerifyTask(Application application) {
        this.application = application;
    }

    @Override
    protected String requestInBackground(String... params) {
        if (isNetworkAvailable(BasicApplication.getAppContext())) {
            try {
                Logger.debug("STaskNetHome", "doInBackground");
                prefetchAll(application);
                verifyUser(application);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    private void verifyUser(Application app) {
        String urlStr = "https://www.portal.example/user_login/verifyUserInfo";
        String resData = postRequest(app, urlStr, "");
        // An empty reply from a failed postRequest leaves the stored flag untouched, as does a
        // reply whose state field cannot be parsed.
        if (!resData.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(resData);
                Logger.debug("debugSrv", "jsonObject: " + resData + " state: "
                        + jsonObject.getInt("state"));
                if (jsonObject.getInt("state") != 0) {

                    PrefsHelper.putBoolean(app, "\u0192",
                            false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
