/*
 * Confirms a status chosen with three radio buttons. The checked button becomes an index 0 to 2 in
 * the shared static DialogUtil.counter; if it equals the index stored under im_status the dialog
 * just closes, otherwise the new index and status text are saved, the profile fields are read from
 * preferences and sent as an update request in the background, and the dialog closes.
 */
package com.albetix.quanzi.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.view.View;
import android.widget.RadioGroup;

import com.albetix.quanzi.R;
import com.albetix.quanzi.callback.OnPairTextListener;
import com.albetix.quanzi.network.SimpleRequestTask;

final class ImStatusClickListener implements View.OnClickListener {
    final RadioGroup radioGroup;
    final Application application;
    final AlertDialog dialog;
    final String[] options;
    final Activity activity;
    final OnPairTextListener callback;

    ImStatusClickListener(RadioGroup radioGroup, Application application, AlertDialog dialog, String[] options, Activity activity, OnPairTextListener callback) {
        this.radioGroup = radioGroup;
        this.application = application;
        this.dialog = dialog;
        this.options = options;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // With no button checked, counter keeps whatever value an earlier call left in it.
        switch (radioGroup.getCheckedRadioButtonId()) {
            case R.id.rb_want_im:
                DialogUtil.counter = 0;
                break;
            case R.id.rb_iming:
                DialogUtil.counter = 1;
                break;
            case R.id.rb_imed:
                DialogUtil.counter = 2;
                break;
        }
        // Example: stored 1 and rb_imed checked gives counter 2, so the update branch runs; a
        // missing im_status reads as 0.
        if (DialogUtil.counter == PrefsHelper.getInt(application, "im_status", 0)) {
            dialog.dismiss();
        } else {
            PrefsHelper.putInt(application, "im_status", DialogUtil.counter);
            String userId = QuanziDataUtils.getDataField(PrefsHelper.getString(application, "key_user_info_json", ""), "id");
            // These preference keys begin with a space, and only the exact same strings match what
            // is stored.
            String userName = PrefsHelper.getString(application, " key_user_name", "");
            String motto = PrefsHelper.getString(application, " key_user_motto", "");
            String introduction = PrefsHelper.getString(application, " key_user_introduction", "");
            String hobby = PrefsHelper.getString(application, " key_user_hobby", "");
            PrefsHelper.getString(application, " key_user_status", "");
            String nation = PrefsHelper.getString(application, " key_user_nation", "");
            // options must hold at least three entries, in the same order as the radio indices.
            String status = options[DialogUtil.counter];
            String postData = QuanziDataUtils.buildPostString(application, "http://m.app.example/personal_userinfo/updateUserInfo", userId, userName, motto, introduction, hobby, status, nation);
            // The new status is stored locally before the request is sent, whatever its outcome.
            PrefsHelper.putString(application, " key_user_status", status);
            //用异步处理上传修改信息
            new SimpleRequestTask(activity, callback).execute("http://m.app.example/personal_userinfo/updateUserInfo", postData);
            dialog.dismiss();
        }
    }
}
