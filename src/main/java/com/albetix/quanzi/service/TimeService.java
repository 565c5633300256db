/*
 * Checks a stored session in the background on a worker thread. Each start posts a message
 * carrying its startId to a handler on a HandlerThread. The handler reads the saved session id
 * and, if it is present, posts a verification request; a non-zero state in the reply writes false
 * to a boolean preference. The handler then stops the service by startId, and onDestroy quits the
 * looper to end the thread.
 */
package com.albetix.quanzi.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.albetix.quanzi.util.NetworkUtil;
import com.albetix.quanzi.util.PrefsHelper;
import com.albetix.quanzi.util.Logger;

import org.json.JSONObject;

/**
 * Desc: 后台静默登录
 */
public class TimeService extends Service {

    private Looper looper;
    private VerifyHandler handler;

    @Override
    public void onCreate() {
        // One thread is created per service instance at background priority, so the network call
        // in handleMessage runs off the main thread.
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        looper = thread.getLooper();
        handler = new VerifyHandler(looper);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.debug("debugSrv", "service starting");

        Message msg = handler.obtainMessage();
        // The startId travels in arg1 so the handler can call stopSelf(startId), which stops the
        // service only if no newer start request has arrived since.
        msg.arg1 = startId;
        handler.sendMessage(msg);
        // If we get killed, after returning from here, restart
        return START_STICKY;
    }

    private final class VerifyHandler extends Handler {

        public VerifyHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {

            try {
                String sessionId = PrefsHelper.getString(getApplication(), "key_session_id", "");
                if (!sessionId.isEmpty()) {
                    // 如果保存有sessionID则请求静默登录
                    String json = NetworkUtil.postRequest(getApplication(), "https://www.app-service.example/user_login/verifyUserInfo", "");
                    // An empty response is treated as nothing to check, and the preference is left
                    // as it was.
                    if (!json.isEmpty()) {
                        JSONObject jsonObject = new JSONObject(json);
                        // 若返回state不为0,则session失效需重新设为false
                        Logger.debug("debugSrv", "jsonObject: " + json + " state: " + jsonObject.getInt("state"));
                        // A state of 0 leaves the preference alone, while any other value such as
                        // 1 sets it to false. A reply without state makes getInt throw
                        // JSONException, which the catch below absorbs before stopSelf.
                        if (jsonObject.getInt("state") != 0) {
                            PrefsHelper.putBoolean(getApplication(), "\u0192", false);
                            stopSelf(msg.arg1);
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Stop the service using the startId, so that we don't stop
            // the service in the middle of handling another job
            stopSelf(msg.arg1);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // We don't provide binding, so return null
        return null;
    }

    @Override
    public void onDestroy() {
        Logger.debug("debugSrv", "service done");
        looper.quit();
    }
}
