/*
 * Applies one edited profile field when the edit dialog's negative action fires. It keeps a
 * snapshot of the other profile values, reads and trims the text from the EditText passed in,
 * checks it against the rules for the field named by fieldKey, then builds an update request with
 * the new value in that field's slot, saves the value to preferences and sends the request in the
 * background. Unchanged or invalid input returns early, the invalid cases after a toast.
 */
package com.albetix.quanzi.util;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnConfirmListener;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.network.SimpleRequestTask;

final class ProfileEditCallback implements OnConfirmListener {
    final String fieldKey;
    final Application application;
    final String originalValue;
    final String userId;
    final String motto;
    final String introduction;
    final String hobby;
    final String status;
    final String nation;
    final String userName;
    final Activity activity;
    final OnPairTextListener callback;

    ProfileEditCallback(String fieldKey, Application application, String originalValue, String userId, String motto, String introduction, String hobby, String status, String nation, String userName, Activity activity, OnPairTextListener callback) {
        this.fieldKey = fieldKey;
        this.application = application;
        this.originalValue = originalValue;
        this.userId = userId;
        this.motto = motto;
        this.introduction = introduction;
        this.hobby = hobby;
        this.status = status;
        this.nation = nation;
        this.userName = userName;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onPositive(Object o) {
    }

    @Override
    public void onNegative(Object o) {
        // If fieldKey matches none of the four labels, postData stays empty and the request below
        // is still sent with it.
        String postData = "";
        // The argument must be an EditText; surrounding spaces are trimmed before any check, so "
        // Li  " is checked as "Li".
        String info = ((EditText) o).getText().toString().trim();
        Logger.debug("debug", "update info: " + info);
        // fieldKey is compared with string resources, so it must be the label text from those same
        // resources.
        if (fieldKey.equals(application.getResources().getString(R.string.nickname))) {
            // Nickname checks run in order: empty, longer than 10 chars, then unchanged; only the
            // first two show a toast.
            if (info.isEmpty()) {
                ToastUtils.show(application, "昵称不能为空");
                return;
            }
            // length counts UTF-16 units, so ten Chinese characters pass and eleven fail.
            if (info.length() > 10) {
                ToastUtils.show(application, "昵称不能超过10个字符");
                return;
            }
            if (info.equals(originalValue)) return;
            else {
                postData = QuanziDataUtils.buildPostString(application, "http://m.app.example/personal_userinfo/updateUserInfo", userId, info, motto, introduction, hobby, status, nation);
                // Saved locally before the request is sent, regardless of its outcome.
                PrefsHelper.putString(application, " key_user_name", info);
            }
        } else if (fieldKey.equals(application.getResources().getString(R.string.sign))) {
            // Here the unchanged check comes before the 30-char limit, and an empty value is
            // accepted.
            if (info.equals(originalValue)) return;
            else if (info.length() > 30) {
                ToastUtils.show(application, "不能超过30个字符哦");
                return;
            } else {
                postData = QuanziDataUtils.buildPostString(application, "http://m.app.example/personal_userinfo/updateUserInfo", userId, userName, info, introduction, hobby, status, nation);
                PrefsHelper.putString(application, " key_user_motto", info);
            }
        } else if (fieldKey.equals(application.getResources().getString(R.string.introduce))) {
            // Introduction and hobby share a 100-char limit.
            if (info.equals(originalValue)) return;
            else if (info.length() > 100) {
                ToastUtils.show(application, "不能超过100个字符哦");
                return;
            } else {
                postData = QuanziDataUtils.buildPostString(application, "http://m.app.example/personal_userinfo/updateUserInfo", userId, userName, motto, info, hobby, status, nation);
                PrefsHelper.putString(application, " key_user_introduction", info);
            }
        } else if (fieldKey.equals(application.getResources().getString(R.string.hobby))) {
            if (info.equals(originalValue)) return;
            else if (info.length() > 100) {
                ToastUtils.show(application, "不能超过100个字符哦");
                return;
            } else {
                postData = QuanziDataUtils.buildPostString(application, "http://m.app.example/personal_userinfo/updateUserInfo", userId, userName, motto, introduction, info, status, nation);
                PrefsHelper.putString(application, " key_user_hobby", info);
            }
        }

        //用异步处理上传修改信息
        new SimpleRequestTask(activity, callback).execute("http://m.app.example/personal_userinfo/updateUserInfo", postData);
    }
}
