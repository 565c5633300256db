/*
 * Application entry point that sets up process-wide state in onCreate: the app context, a
 * main-thread Handler, image loading, share platform keys, crash reporting and push handlers. It
 * also hands out a lazily created greenDAO master and session for the "hnb-db" database through
 * static getters.
 */
package com.albetix.quanzi.base;

import android.app.Application;
import android.content.Context;
import android.os.Handler;

import com.albetix.greendao.DaoMaster;
import com.albetix.greendao.DaoSession;
import com.albetix.quanzi.util.ImageLoaderHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.socialize.PlatformConfig;

public class BasicApplication extends Application {
    private static DaoMaster daoMaster;
    private static DaoSession daoSession;
    public static String webViewTag="";

    /**
     * Null until onCreate runs; getAppContext returns this value.
     */
    static Context appContext;
    public static Context getAppContext(){
        return appContext;
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    private static Handler mainHandler;

    private static UmengNotificationClickHandler clickHandler;

    public static UmengNotificationClickHandler getClickHandler() {
        return clickHandler;
    }

    /**
     *  获取DaoMaster
     * */
    public static DaoMaster getDaoMaster(Context context) {
        // Created on the first call and reused afterwards; later calls ignore their context
        // argument.
        if (daoMaster == null) {
            DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, "hnb-db", null);
            daoMaster=new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * 获取DaoSession
     * */
    public static DaoSession getDaoSession(Context context){
        // The session is made once from the shared master, creating that master first if needed,
        // so every caller gets the same session.
        if(daoSession==null){
            if(daoMaster==null){
                daoMaster=getDaoMaster(context);
            }
            daoSession=daoMaster.newSession();
        }
        return daoSession;
    }



    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        // Created in Application.onCreate, which runs on the main thread, so this Handler posts to
        // the main looper.
        mainHandler = new Handler();

        ImageLoaderHelper.init(this);
        initShareConfig();
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false);
        PushAgent.getInstance(appContext).setMessageHandler(new CustomMessageHandler(this));

        // Kept in a static field so getClickHandler returns the same instance that is registered
        // with the push agent.
        clickHandler = new NotificationClickHandler(this);
        PushAgent.getInstance(appContext).setNotificationClickHandler(clickHandler);
    }

    private void initShareConfig() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

}
